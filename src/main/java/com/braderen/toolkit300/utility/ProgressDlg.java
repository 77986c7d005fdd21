package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.data.IProgressBarModel;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Modal dialog shown while a task runs on another thread. The task marks its model done; the
 * dialog then closes and showDlg() returns. Cancel marks the model interrupted.
 */
public class ProgressDlg extends JDialog
{
    private IProgressBarModel itsModel;
    private JButton itsCancelBtn;
    private Timer itsTimer;

    /**
     * @param isShowValue shows the model's value on the bar instead of a running bar
     */
    public ProgressDlg(Window theOwner, IProgressBarModel theModel, String theTitle, boolean isShowValue)
    {
        super(theOwner, theTitle, ModalityType.APPLICATION_MODAL);
        itsModel = theModel;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JProgressBar aBar = new JProgressBar(theModel.getMinimum(), theModel.getMaximum());
        aBar.setIndeterminate(!isShowValue);
        aBar.setStringPainted(isShowValue);
        itsCancelBtn = new JButton("Cancel");
        itsCancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                itsModel.setIntrupted(true);
                dispose();
            }
        });
        JPanel aPanel = new JPanel(new BorderLayout(5, 5));
        aPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        String aMsg = theModel.getMessage();
        aPanel.add(new JLabel(aMsg == null || aMsg.length() == 0 ? " " : aMsg), BorderLayout.NORTH);
        aPanel.add(aBar, BorderLayout.CENTER);
        JPanel aBtnPanel = new JPanel();
        aBtnPanel.add(itsCancelBtn);
        aPanel.add(aBtnPanel, BorderLayout.SOUTH);
        getContentPane().add(aPanel);
        pack();
        setSize(Math.max(getWidth(), 320), getHeight());
        setLocationRelativeTo(theOwner != null && theOwner.isShowing() ? theOwner : null);
        itsTimer = new Timer(100, new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                aBar.setValue(itsModel.getValue());
                if (itsModel.isDone())
                {
                    dispose();
                }
            }
        });
    }

    public void disableCancelBtn()
    {
        itsCancelBtn.setEnabled(false);
    }

    /**
     * Returns once the model is done or interrupted; at once when it is done already.
     */
    public void showDlg()
    {
        if (itsModel.isDone())
        {
            return;
        }
        itsTimer.start();
        setVisible(true);
        itsTimer.stop();
    }
}
