/*
 * The first two constructors chain into the option constructor. It builds a wrapped, read-only
 * message area, an optional remind check box and a right-aligned row of buttons. Each button
 * stores its own index in itsOption and disposes the dialog. The contact constructor then adds one
 * more button to that row and repacks; that button opens the page but neither closes the dialog
 * nor changes itsOption. showDialog() blocks while the modal dialog is open and then returns
 * itsOption.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal message dialog of the activation module, in three forms: a plain message with OK;
 * a message with OK and a contact button that opens the offline contact page; a message with
 * option buttons and, when asked, a remind-me-later check box.
 */
public class MessageDlg extends JDialog
{
    /**
     * Written by the option buttons just before dispose(), and read by showDialog() once the modal
     * wait ends.
     */
    private int itsOption = -1;
    private JCheckBox itsRemindChkBox;
    private String itsContactPage;
    /**
     * Kept as a field so the contact constructor can add its button after the chained constructor
     * has built the row.
     */
    private JPanel itsBtnPanel;

    public MessageDlg(Window theOwner, String theTitle, String theMsg)
    {
        this(theOwner, theTitle, theMsg, new String[]{Application.RES_LABEL.getString("OK")}, false);
    }

    public MessageDlg(Window theOwner, String theTitle, String theMsg, String theContactLabel, String theOfflineContactPage)
    {
        this(theOwner, theTitle, theMsg, new String[]{Application.RES_LABEL.getString("OK")}, false);
        itsContactPage = theOfflineContactPage;
        JButton aContactBtn = new JButton(theContactLabel);
        aContactBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                try
                {
                    SiteLauncher.displaySite("file://" + itsContactPage);
                }
                catch (Exception theExcp)
                {
                    // A failure to open the page is only printed, and the dialog stays open.
                    theExcp.printStackTrace();
                }
            }
        });
        itsBtnPanel.add(aContactBtn);
        // Repacks so the row widens to fit the added button; 0, 0 with isMinimum keeps the packed
        // size.
        pack(0, 0, true);
    }

    /**
     * showDialog() returns the index of the option pressed, or -1 when the dialog is closed.
     */
    public MessageDlg(Window theOwner, String theTitle, String theMsg, String[] theOptions, boolean isRemindCheckbox)
    {
        super(theOwner, theTitle, ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JTextArea aMsgArea = new JTextArea(theMsg, 0, 35);
        // Uses the label font so the message reads like label text, not editor text.
        aMsgArea.setFont(new JLabel().getFont());
        aMsgArea.setLineWrap(true);
        aMsgArea.setWrapStyleWord(true);
        aMsgArea.setEditable(false);
        aMsgArea.setOpaque(false);
        // Giving the area a width before pack lets the wrapping text work out its line count, so
        // pack sizes the height to the wrapped message.
        aMsgArea.setSize(new Dimension(400, 1));
        JPanel aMainPanel = new JPanel(new BorderLayout(5, 5));
        aMainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        JScrollPane aScrollPane = new JScrollPane(aMsgArea);
        aScrollPane.setBorder(null);
        aMainPanel.add(aScrollPane, BorderLayout.CENTER);
        if (isRemindCheckbox)
        {
            itsRemindChkBox = new JCheckBox(Application.RES_LABEL.getString("REMIND_LATER_CHKBOX"));
            aMainPanel.add(itsRemindChkBox, BorderLayout.SOUTH);
        }
        itsBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (int i = 0; i < theOptions.length; i++)
        {
            // The listener needs a final copy; each button then reports its own index, not the
            // last value of i.
            final int aIndex = i;
            JButton aBtn = new JButton(theOptions[i]);
            aBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent theEvent)
                {
                    itsOption = aIndex;
                    dispose();
                }
            });
            itsBtnPanel.add(aBtn);
            if (i == 0)
            {
                // Enter presses the first option, so it selects index 0 (OK, or Renew in
                // MessageDlgRegExp).
                getRootPane().setDefaultButton(aBtn);
            }
        }
        getContentPane().add(aMainPanel, BorderLayout.CENTER);
        getContentPane().add(itsBtnPanel, BorderLayout.SOUTH);
        pack(0, 0, true);
    }

    /**
     * Packs the dialog to at least the given size when isMinimum, else to exactly that size, and
     * centres it.
     */
    public void pack(int theWidth, int theHeight, boolean isMinimum)
    {
        pack();
        if (isMinimum)
        {
            // For example, a packed size of 380x150 stays 380x150 under pack(0, 0, true), and
            // pack(500, 100, true) gives 500x150.
            setSize(Math.max(getWidth(), theWidth), Math.max(getHeight(), theHeight));
        }
        else
        {
            setSize(theWidth, theHeight);
        }
        Window aOwner = getOwner();
        // Centres on the owner only while it is showing; with null, Swing centres the dialog on
        // the screen.
        setLocationRelativeTo(aOwner != null && aOwner.isShowing() ? aOwner : null);
    }

    public int showDialog()
    {
        // Returns only after a button or the close box disposes the application-modal dialog.
        setVisible(true);
        return itsOption;
    }

    /**
     * @return true when the remind-me-later box was ticked
     */
    public boolean getRemindMeLater()
    {
        return itsRemindChkBox != null && itsRemindChkBox.isSelected();
    }
}
