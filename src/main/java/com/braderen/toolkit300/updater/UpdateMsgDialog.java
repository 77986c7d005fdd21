package com.braderen.toolkit300.updater;

import com.braderen.toolkit300.activation.Application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Tells the user about an update (the HTML text JWSLauncher.getVerInfo() builds) and asks
 * whether to take it now: Yes, or Later with a "do not remind me about this version" check box.
 * With no button panel (showButtons 0) it only informs, with an OK button.
 */
public class UpdateMsgDialog extends JDialog
{
    public static final int YES_OPTION = 0;
    public static final int LATER_OPTION = 1;
    public static final int OK_OPTION = 2;

    /**
     * What showDlg() returns; closing the window counts as Later.
     */
    private int itsOption = LATER_OPTION;
    private JCheckBox itsRemindNeverChkBox;

    public UpdateMsgDialog(Frame theOwner, String theHtml, boolean isModal, int theShowButtons)
    {
        super(theOwner, isModal);
        setTitle((String)Application.PROD_INFO_HASHMAP.get("appTitle"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JEditorPane aMsgPane = new JEditorPane("text/html", theHtml);
        aMsgPane.setEditable(false);
        aMsgPane.setOpaque(false);
        JScrollPane aScrollPane = new JScrollPane(aMsgPane);
        aScrollPane.setBorder(null);
        aScrollPane.setPreferredSize(new Dimension(420, 160));

        JPanel aMainPanel = new JPanel(new BorderLayout(5, 5));
        aMainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        aMainPanel.add(aScrollPane, BorderLayout.CENTER);

        JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if (theShowButtons == 0)
        {
            aBtnPanel.add(createButton(Application.RES_LABEL.getString("OK"), OK_OPTION));
        }
        else
        {
            itsRemindNeverChkBox = new JCheckBox(Application.RES_LABEL.getString("REMIND_NEVER_CHKBOX"));
            aMainPanel.add(itsRemindNeverChkBox, BorderLayout.SOUTH);
            aBtnPanel.add(createButton(Application.RES_LABEL.getString("YES_BTN_TXT"), YES_OPTION));
            aBtnPanel.add(createButton(Application.RES_LABEL.getString("LATER_BTN_TXT"), LATER_OPTION));
        }

        getContentPane().add(aMainPanel, BorderLayout.CENTER);
        getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(theOwner);
    }

    /**
     * A button that closes the dialog with the given option; the first one is the default.
     */
    private JButton createButton(String theText, final int theOption)
    {
        JButton aBtn = new JButton(theText);
        aBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                itsOption = theOption;
                dispose();
            }
        });
        if (getRootPane().getDefaultButton() == null)
        {
            getRootPane().setDefaultButton(aBtn);
        }
        return aBtn;
    }

    /**
     * Shows the dialog and returns YES_OPTION, LATER_OPTION or OK_OPTION once it is closed.
     */
    public int showDlg()
    {
        setVisible(true);
        return itsOption;
    }

    /**
     * @return true when Later was chosen with "do not remind me about this version" ticked
     */
    public boolean isRemindNever()
    {
        return itsOption == LATER_OPTION && itsRemindNeverChkBox != null && itsRemindNeverChkBox.isSelected();
    }
}
