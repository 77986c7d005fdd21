/*
 * Hosts a small Swing product on the toolkit. main calls the inherited start, which extracts
 * files, reads the product info, checks the licence mode and then calls launchProduct.
 * launchProduct builds the frame on the event thread, and its menus route to help, internet
 * settings, registration, update checks and the about box. The frame title shows the shared static
 * MODE and is rebuilt after registration and after the about box. The Exit item and closing the
 * window both end the JVM through exitApplication.
 */
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.help.AboutBox;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.help.HelpFrame;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.table.ButtonHeaderRenderer;
import com.braderen.toolkit300.updater.JWSLauncher;
import com.braderen.toolkit300.utility.FloatField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

/**
 * The example product: the host's part of a product built on ToolKit300. Its main starts the
 * toolkit, which ends in launchProduct.
 */
public class ExampleProduct extends Application
{
    /** The help jar's first page (HelpDialog) and its JavaHelp help set (HelpFrame). */
    private static final String HELP_PAGE = "help/index.htm";
    private static final String HELP_SET = "help/toolkit.hs";

    /**
     * Set only in createFrame and used as the parent of every dialog, so it stays null until
     * launchProduct's queued task has run.
     */
    private JFrame itsFrame;

    public static void main(String[] theArgs)
    {
        new ExampleProduct().start();
    }

    public void extractFiles()
    {
        // start calls this before it reads the product info, so nothing here may rely on
        // PROD_INFO_HASHMAP.
        new JWSLauncher().extractFiles();
    }

    public void launchProduct()
    {
        // start runs on the main thread, so the Swing components are built on the event dispatch
        // thread instead.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                createFrame();
            }
        });
    }

    private void createFrame()
    {
        itsFrame = new JFrame();
        // The icon's classpath resource name comes from the product info key winIcon.
        itsFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(
            getClass().getClassLoader().getResource((String)PROD_INFO_HASHMAP.get("winIcon"))));
        // The registration manager learns that the application is running and which frame to use
        // as its parent before any menu item can reach it.
        RegistrationManager.getInstance().setAppRunning(true);
        RegistrationManager.getInstance().setParentFrame(itsFrame);

        JMenuBar aMenuBar = new JMenuBar();
        JMenu aMenu = new JMenu("File");
        addItem(aMenu, "Internet settings...", new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                showPrefsBox();
            }
        });
        addItem(aMenu, "Exit", new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                exitApplication();
            }
        });
        aMenuBar.add(aMenu);
        aMenu = new JMenu("Help");
        addItem(aMenu, "Help", new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                new HelpDialog(itsFrame, HELP_PAGE).showHelp();
            }
        });
        addItem(aMenu, "User guide", new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                new HelpFrame(HELP_SET).showHelp(itsFrame.getRootPane(), "");
            }
        });
        addItem(aMenu, "Register...", new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                // The registration result replaces the shared mode, and the title is rebuilt so it
                // shows the new state at once.
                MODE = RegistrationManager.getInstance().checkRegistrationFromHelp();
                updateTitle();
            }
        });
        addItem(aMenu, "Check for updates", new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                checkForUpdates();
            }
        });
        addItem(aMenu, "About", new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                showAboutBox();
            }
        });
        aMenuBar.add(aMenu);
        itsFrame.setJMenuBar(aMenuBar);

        JPanel aFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aFieldPanel.add(new JLabel("Value (0 to 100):"));
        // If FloatField's constructor throws, the trace is printed and the frame is built without
        // the field.
        try
        {
            FloatField aField = new FloatField(12.5f, 0f, 100f, 0f, 6);
            aField.validateOnFocusLost(true);
            aFieldPanel.add(aField);
        }
        catch (Exception theExcp)
        {
            theExcp.printStackTrace();
        }
        itsFrame.getContentPane().add(aFieldPanel, BorderLayout.NORTH);
        itsFrame.getContentPane().add(new JScrollPane(createTable()), BorderLayout.CENTER);

        updateTitle();
        itsFrame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent theEvent)
            {
                exitApplication();
            }
        });
        // With the default close action disabled, closing the window runs only through
        // windowClosing, which reaches exitApplication.
        itsFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        itsFrame.setSize(480, 300);
        // A null component centres the frame on the screen.
        itsFrame.setLocationRelativeTo(null);
        itsFrame.setVisible(true);
    }

    /**
     * A small table whose header is drawn by ButtonHeaderRenderer: a click on a header shows
     * it pressed and toggles its arrow.
     */
    private JTable createTable()
    {
        String[] aColumns = {"Item", "Quantity", "Price"};
        Object[][] aRows = {{"Bolt", "40", "0.20"}, {"Nut", "55", "0.10"}, {"Washer", "120", "0.05"}};
        JTable aTable = new JTable(aRows, aColumns);
        // A single renderer, sized to the three columns, draws every header, so its pressed and
        // selected columns apply across the whole header.
        final ButtonHeaderRenderer aRenderer = new ButtonHeaderRenderer(aColumns.length);
        for (int i = 0; i < aColumns.length; i++)
        {
            aTable.getColumnModel().getColumn(i).setHeaderRenderer(aRenderer);
        }
        final JTableHeader aHeader = aTable.getTableHeader();
        // With reordering off, the view column index from columnAtPoint matches the index the
        // renderer was given. A press outside every column yields -1.
        aHeader.setReorderingAllowed(false);
        aHeader.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent theEvent)
            {
                int aCol = aHeader.columnAtPoint(theEvent.getPoint());
                aRenderer.setPressedColumn(aCol);
                // A press marks its column as both pressed and selected. Release clears only the
                // pressed state, so the selected column stays marked.
                aRenderer.setSelectedColumn(aCol);
                aHeader.repaint();
            }

            public void mouseReleased(MouseEvent theEvent)
            {
                aRenderer.setPressedColumn(-1);
                aHeader.repaint();
            }
        });
        return aTable;
    }

    private void addItem(JMenu theMenu, String theText, ActionListener theListener)
    {
        JMenuItem aItem = new JMenuItem(theText);
        aItem.addActionListener(theListener);
        theMenu.add(aItem);
    }

    private void updateTitle()
    {
        // Any value other than 1, 2 or 3 falls back to its number. For example, MODE 5 gives a
        // title such as "<appTitle> - mode 5".
        String aMode = "mode " + MODE;
        if (MODE == 1)
        {
            aMode = "Demo mode";
        }
        else if (MODE == 2)
        {
            aMode = "Time-activated";
        }
        else if (MODE == 3)
        {
            aMode = "Activated";
        }
        itsFrame.setTitle(PROD_INFO_HASHMAP.get("appTitle") + " - " + aMode);
    }

    /**
     * Checks the update server; when the user takes the update, relaunches through javaws.
     */
    private void checkForUpdates()
    {
        try
        {
            JWSLauncher aLauncher = new JWSLauncher();
            // A true result makes the launcher relaunch through javaws. Otherwise isOnline decides
            // which of the two messages the user sees.
            if (aLauncher.checkUpdate(true))
            {
                aLauncher.launchJNLP();
            }
            else if (!aLauncher.isOnline())
            {
                JOptionPane.showMessageDialog(itsFrame, "The update server cannot be reached: you are offline.");
            }
            else
            {
                JOptionPane.showMessageDialog(itsFrame, "No update was taken.");
            }
        }
        catch (Exception theExcp)
        {
            // Any failure while checking or launching only prints its trace, so the product keeps
            // running.
            theExcp.printStackTrace();
        }
    }

    public void showAboutBox()
    {
        new AboutBox(itsFrame, "About " + PROD_INFO_HASHMAP.get("appTitle"));
        // Shift+Ctrl+A in the about box may have activated the product.
        updateTitle();
    }

    public void showPrefsBox()
    {
        // The dialog edits the same settings that start applies through StandardURLManager before
        // the mode check.
        InternetSettingMng.getISettingMgr().showISettingDlg(itsFrame);
    }

    public boolean isShowPreferencesOption()
    {
        return true;
    }

    public void exitApplication()
    {
        // Exits with status 0 without closing any window first.
        System.exit(0);
    }

    public void handleNewAppRequest(String theBatchdotName)
    {
    }

    public void initializePortNumAndMsg()
    {
    }
}
