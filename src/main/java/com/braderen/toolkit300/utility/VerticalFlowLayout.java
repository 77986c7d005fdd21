/*
 * Stacks a container's visible children in one column, in child order, and reports the column's
 * preferred or minimum size by summing the same children. layoutContainer measures the spare
 * height against preferredLayoutSize. It then either shifts the whole column according to the
 * alignment or, when vertical fill is on, shares the spare height among the children. Children are
 * read from the container on every call, so the layout keeps no per-component state.
 */
package com.braderen.toolkit300.utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out from top to bottom, each at its preferred size unless
 * filled, the column aligned to the top, middle or bottom of the container.
 */
public class VerticalFlowLayout implements LayoutManager
{
    /**
     * Values for itsAlign. Any other value is laid out like TOP, because only MIDDLE and BOTTOM
     * move the column.
     */
    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;

    private int itsAlign;
    /**
     * itsHGap is left on both the left and the right of the column. itsVGap is put between
     * neighbours and also above and below the column.
     */
    private int itsHGap;
    private int itsVGap;
    /**
     * itsHFill stretches every child to the full inner width. itsVFill gives every child a share
     * of the spare height instead of aligning the column.
     */
    private boolean itsHFill;
    private boolean itsVFill;

    public VerticalFlowLayout()
    {
        // Top aligned, 5-pixel gaps, and children stretched to the width but kept at their
        // preferred heights.
        this(TOP, 5, 5, true, false);
    }

    public VerticalFlowLayout(int theAlign, int theHGap, int theVGap, boolean theHFill, boolean theVFill)
    {
        itsAlign = theAlign;
        itsHGap = theHGap;
        itsVGap = theVGap;
        itsHFill = theHFill;
        itsVFill = theVFill;
    }

    /**
     * Nothing is recorded here because sizing and layout both walk the container's children on
     * each call.
     */
    public void addLayoutComponent(String theName, Component theComp)
    {
    }

    public void removeLayoutComponent(Component theComp)
    {
    }

    public Dimension preferredLayoutSize(Container theTarget)
    {
        return layoutSize(theTarget, true);
    }

    public Dimension minimumLayoutSize(Container theTarget)
    {
        return layoutSize(theTarget, false);
    }

    /**
     * Adds up the heights of the visible children and keeps the widest width, then adds gaps and
     * insets. Two children of 50x20 and 80x30, with gaps of 5 and no insets, give 80+10 = 90 wide
     * and 20+30+5+10 = 65 high.
     */
    private Dimension layoutSize(Container theTarget, boolean isPreferred)
    {
        Dimension aDim = new Dimension(0, 0);
        int aCount = 0;
        for (int i = 0; i < theTarget.getComponentCount(); i++)
        {
            Component aComp = theTarget.getComponent(i);
            if (aComp.isVisible())
            {
                Dimension aSize = isPreferred ? aComp.getPreferredSize() : aComp.getMinimumSize();
                aDim.width = Math.max(aDim.width, aSize.width);
                aDim.height += aSize.height;
                aCount++;
            }
        }
        // Only n-1 gaps lie between n children. With no child visible, the result is just the
        // insets and the outer gaps.
        if (aCount > 0)
        {
            aDim.height += (aCount - 1) * itsVGap;
        }
        Insets aInsets = theTarget.getInsets();
        aDim.width += aInsets.left + aInsets.right + 2 * itsHGap;
        aDim.height += aInsets.top + aInsets.bottom + 2 * itsVGap;
        return aDim;
    }

    public void layoutContainer(Container theTarget)
    {
        Insets aInsets = theTarget.getInsets();
        // Inner width left for each child after the insets and a horizontal gap on either side.
        int aWidth = theTarget.getWidth() - aInsets.left - aInsets.right - 2 * itsHGap;
        Dimension aPref = preferredLayoutSize(theTarget);
        // Spare height beyond the preferred column. It is zero or negative when the container is
        // too small, and then nothing is shifted or shared.
        int aFree = theTarget.getHeight() - aPref.height;
        int aVisible = 0;
        for (int i = 0; i < theTarget.getComponentCount(); i++)
        {
            if (theTarget.getComponent(i).isVisible())
            {
                aVisible++;
            }
        }
        // Example: a 100-high container holding the 65-high column above has 35 spare. MIDDLE
        // starts at 5 + 17 = 22 and BOTTOM at 5 + 35 = 40.
        int aY = aInsets.top + itsVGap;
        if (!itsVFill && aFree > 0)
        {
            if (itsAlign == MIDDLE)
            {
                aY += aFree / 2;
            }
            else if (itsAlign == BOTTOM)
            {
                aY += aFree;
            }
        }
        for (int i = 0; i < theTarget.getComponentCount(); i++)
        {
            Component aComp = theTarget.getComponent(i);
            if (!aComp.isVisible())
            {
                continue;
            }
            Dimension aSize = aComp.getPreferredSize();
            // Without horizontal fill, a child keeps its preferred width but is cut down to the
            // inner width.
            int aCompWidth = itsHFill ? aWidth : Math.min(aSize.width, aWidth);
            int aCompHeight = aSize.height;
            // A filled column shares the spare height among the components
            if (itsVFill && aFree > 0 && aVisible > 0)
            {
                // This is integer division: 35 spare over two children gives each 17 more, and the
                // last pixel stays unused below the column.
                aCompHeight += aFree / aVisible;
            }
            aComp.setBounds(aInsets.left + itsHGap, aY, aCompWidth, aCompHeight);
            // The next child starts below this child's actual height plus one vertical gap.
            aY += aCompHeight + itsVGap;
        }
    }
}
