/*
 * Builds the wizard step that collects the server path for updated jars and the list of jar files,
 * then writes a JNLP file from them. The constructor creates the components, fills them from the
 * InfoFrame's shared HashMap (keys "serverpath" and "jarfiles") or from resource defaults, and
 * then lays them out. The jar table is filled first with seven fixed rows built from
 * Application.RES_FILES entries. Rows the user adds follow those seven, and only they can be
 * removed. Finish writes the server path and the user rows back into the HashMap, writes the JNLP
 * file, and then asks the MiscParamPanel to write its output file.
 */
package com.braderen.toolkit300.productInfo;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.URLTextField;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class UpdaterPanel extends JPanel {

	private MiscParamPanel itsPrevPanel;
	private URLTextField itsServerPathTxtFld;
	private JButton itsAddButton, itsRemoveButton, itsBackButton, itsFinishButton;
	/**
	 * Next number for the Key column. It starts at 1 and advances for every row that setValues or
	 * Add creates. It never goes down, so removing a row leaves a gap in the keys.
	 */
	private int itsCounter;
	private InfoFrame itsInfoFrame;
	private DefaultTableModel itsModel;
	private JTable itsTable;
	/**
	 * Column headers, passed again on every setDataVector call so the header names survive each
	 * refill of the model.
	 */
	private Vector itsColVector;

	public UpdaterPanel(InfoFrame theInfoFrame, MiscParamPanel thePrevPanel) {
		itsInfoFrame = theInfoFrame;
		itsPrevPanel = thePrevPanel;
		// Order matters: init creates the field, model and buttons that setValues fills and
		// setLayout places. Either call before init would hit null fields.
		init();
		setValues();
		setLayout();
	}

	/**
	 * Initializes the various components of the panel.
	 */
	private void init() {
		itsColVector = new Vector();
		itsColVector.add("Key");
		itsColVector.add("Value");

		itsCounter = 1;
		itsServerPathTxtFld = new URLTextField();
		itsServerPathTxtFld.setColumns(20);
		itsAddButton = new JButton("Add");
		itsAddButton.addActionListener(new ButtonListener());
		itsRemoveButton = new JButton("Remove");
		itsRemoveButton.setEnabled(false);
		itsRemoveButton.addActionListener(new ButtonListener());

		// Add takes Remove's maximum size so that both buttons share one width in the vertical
		// BoxLayout built in createParamPanel.
		itsAddButton.setMaximumSize(itsRemoveButton.getMaximumSize());
		itsBackButton = new JButton("< Back");
		itsBackButton.setDefaultCapable(false);
		itsBackButton.addActionListener(new ButtonListener());
		itsBackButton.setMnemonic('B');
		itsFinishButton = new JButton("Finish");
		itsFinishButton.setDefaultCapable(true);
		itsFinishButton.addActionListener(new ButtonListener());
		// Finish is sized to Back's computed preferred size, and Back's own size is then pinned to
		// that value, so the two buttons stay equal in width.
		itsFinishButton.setPreferredSize(itsBackButton.getPreferredSize());
		itsFinishButton.setMaximumSize(itsBackButton.getPreferredSize());
		itsBackButton.setPreferredSize(itsBackButton.getPreferredSize());
		itsBackButton.setMaximumSize(itsBackButton.getPreferredSize());
		itsModel = new DefaultTableModel(new Vector(), itsColVector);
		// Cells are read-only, so rows change only through the Add and Remove buttons.
		itsTable = new JTable(itsModel) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		// The selection model comes from a JList that is never shown. The listener is attached
		// before the model is handed to the table, so table selection changes reach
		// TableSelectionListener.
		JList aList = new JList();
		ListSelectionModel aListSelectionModel = aList.getSelectionModel();
		aListSelectionModel.addListSelectionListener(new TableSelectionListener());

		itsTable.setSelectionModel(aListSelectionModel);
		// This applies single selection to the installed model, so at most one row can be selected
		// at a time.
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Sets values for different components of the panel.
	 */
	public void setValues() {
		try {
			HashMap aHashtable = itsInfoFrame.getHashtable();
			String aServerPath = "http://www.vendor.example/";
			// The fixed default server path is kept when the HashMap has no "serverpath" entry.
			if (aHashtable.get("serverpath") != null) {
				aServerPath = (String) aHashtable.get("serverpath");
			}
			itsServerPathTxtFld.setText(aServerPath);
			// A missing list is treated as empty. A value that is not an ArrayList throws
			// ClassCastException, which sends control to the catch and so to defaultValues.
			ArrayList aJarFilesArrayList = (ArrayList) aHashtable.get("jarfiles");
			if (aJarFilesArrayList == null)
				aJarFilesArrayList = new ArrayList();
			Iterator aIt = aJarFilesArrayList.iterator();
			Vector aDataVector = new Vector();

			// add jar file for the update message.
			String aAppLauncherJarFile = Application.RES_FILES.getString("UPDATEDMSG_JARFILE");
			// Keeps the text after the first "RM", so "xRMfoo.jar" becomes "foo.jar". If "RM" is
			// absent, indexOf returns -1 and substring(1) drops only the first character. The same
			// rule is repeated for every fixed jar below and in generateJNLPFile.
			aAppLauncherJarFile = aAppLauncherJarFile.substring(aAppLauncherJarFile.indexOf("RM") + 2);

			Vector aRowVector = new Vector();

			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aAppLauncherJarFile);
			aDataVector.add(aRowVector);

			// add jar file for DataFiles.
			String aDataFilesJarFile = Application.RES_FILES.getString("DATA_JARFILE");
			aDataFilesJarFile = aDataFilesJarFile.substring(aDataFilesJarFile.indexOf("RM") + 2);

			aRowVector = new Vector();

			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aDataFilesJarFile);
			aDataVector.add(aRowVector);

			// add jar file for DLLs.
			String aDLLJarFile = Application.RES_FILES.getString("DLL_JARFILE");
			aDLLJarFile = aDLLJarFile.substring(aDLLJarFile.indexOf("RM") + 2);

			aRowVector = new Vector();

			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aDLLJarFile);
			aDataVector.add(aRowVector);

			// Add JarFile for MAC Demo
			String aDemoProjectJarFile = Application.RES_FILES.getString("MACDEMOPRJ_JARFILE");
			aDemoProjectJarFile = aDemoProjectJarFile.substring(aDemoProjectJarFile.indexOf("RM") + 2);

			aRowVector = new Vector();

			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aDemoProjectJarFile);
			aDataVector.add(aRowVector);

			// Add JarFile for Windows Demo
			String aWinDemoProjectJarFile = Application.RES_FILES.getString("WINDEMOPRJ_JARFILE");
			aWinDemoProjectJarFile = aWinDemoProjectJarFile.substring(aWinDemoProjectJarFile.indexOf("RM") + 2);

			aRowVector = new Vector();

			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aWinDemoProjectJarFile);
			aDataVector.add(aRowVector);

			// Add JarFile for Toolkit
			String aToolkitJarFile = Application.RES_FILES.getString("TOOLKIT_JARFILE");
			aToolkitJarFile = aToolkitJarFile.substring(aToolkitJarFile.indexOf("RM") + 2);

			aRowVector = new Vector();

			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aToolkitJarFile);
			aDataVector.add(aRowVector);

			// Add JarFile for Version Update
			String aVersionJarFile = Application.RES_FILES.getString("VERSION_JARFILE");
			aVersionJarFile = aVersionJarFile.substring(aVersionJarFile.indexOf("RM") + 2);

			aRowVector = new Vector();

			aRowVector.add(new Integer(itsCounter++));
			aRowVector.add(aVersionJarFile);
			aDataVector.add(aRowVector);

			// Stored user jars go after the seven fixed rows. On the first call they get keys 8, 9
			// and so on.
			while (aIt.hasNext()) {
				aRowVector = new Vector();

				aRowVector.add(new Integer(itsCounter));
				aRowVector.add(aIt.next());
				aDataVector.add(aRowVector);
				itsCounter++;
			}

			// The model is replaced in one step, so a failure earlier in the try leaves the table
			// unchanged before the fallback runs.
			itsModel.setDataVector(aDataVector, itsColVector);
		} catch (Exception e) {
			e.printStackTrace();
			// By this point itsCounter may already have advanced. defaultValues numbers its rows
			// with a local counter and leaves itsCounter alone, so later added rows continue from
			// wherever itsCounter stopped.
			defaultValues();
		}
	}

	/**
	 * Sets the default values in the panel.
	 */
	public void defaultValues() {
		try {
			itsServerPathTxtFld.setText("http://www.vendor.example/");
			Vector aDataVector = new Vector();

			// add jar file for the update message.
			String aAppLauncherJarFile = Application.RES_FILES.getString("UPDATEDMSG_JARFILE");
			aAppLauncherJarFile = aAppLauncherJarFile.substring(aAppLauncherJarFile.indexOf("RM") + 2);

			// A local counter restarts the keys at 1 without touching itsCounter.
			int aCounter = 1;
			Vector aRowVector = new Vector();

			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aAppLauncherJarFile);
			aDataVector.add(aRowVector);

			// add jar file for DataFiles.
			String aDataFilesJarFile = Application.RES_FILES.getString("DATA_JARFILE");
			aDataFilesJarFile = aDataFilesJarFile.substring(aDataFilesJarFile.indexOf("RM") + 2);

			aRowVector = new Vector();

			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aDataFilesJarFile);
			aDataVector.add(aRowVector);

			// add jar file for DLLs.
			String aDLLJarFile = Application.RES_FILES.getString("DLL_JARFILE");
			aDLLJarFile = aDLLJarFile.substring(aDLLJarFile.indexOf("RM") + 2);

			aRowVector = new Vector();

			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aDLLJarFile);
			aDataVector.add(aRowVector);

			// Add JarFile for MAC Demo
			String aDemoProjectJarFile = Application.RES_FILES.getString("MACDEMOPRJ_JARFILE");
			aDemoProjectJarFile = aDemoProjectJarFile.substring(aDemoProjectJarFile.indexOf("RM") + 2);

			aRowVector = new Vector();

			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aDemoProjectJarFile);
			aDataVector.add(aRowVector);

			// Add JarFile for Windows Demo
			String aWinDemoProjectJarFile = Application.RES_FILES.getString("WINDEMOPRJ_JARFILE");
			aWinDemoProjectJarFile = aWinDemoProjectJarFile.substring(aWinDemoProjectJarFile.indexOf("RM") + 2);

			aRowVector = new Vector();

			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aWinDemoProjectJarFile);
			aDataVector.add(aRowVector);

			// Add JarFile for Toolkit
			String aToolkitJarFile = Application.RES_FILES.getString("TOOLKIT_JARFILE");
			aToolkitJarFile = aToolkitJarFile.substring(aToolkitJarFile.indexOf("RM") + 2);

			aRowVector = new Vector();

			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aToolkitJarFile);
			aDataVector.add(aRowVector);

			// Add JarFile for Version Update
			String aVersionJarFile = Application.RES_FILES.getString("VERSION_JARFILE");
			aVersionJarFile = aVersionJarFile.substring(aVersionJarFile.indexOf("RM") + 2);

			aRowVector = new Vector();

			aRowVector.add(new Integer(aCounter++));
			aRowVector.add(aVersionJarFile);
			aDataVector.add(aRowVector);

			// Only the seven fixed rows remain, so any user jars shown before are dropped. A
			// failure before this line leaves the model as it was.
			itsModel.setDataVector(aDataVector, itsColVector);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the layout of the panel.
	 */
	private void setLayout() {
		// Calls JPanel's setLayout(LayoutManager) overload rather than this no-argument method, so
		// there is no recursion.
		setLayout(new BorderLayout());
		add(createServerNamePanel(), BorderLayout.NORTH);
		add(createParamPanel(), BorderLayout.CENTER);
		add(createButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Creates server name panel.
	 * 
	 * @return the server name panel
	 */
	private JPanel createServerNamePanel() {

		JLabel aServerNameLbl = new JLabel("Server Updater Path:");
		JLabel aMainClass = new JLabel("Main Class:");
		JPanel aLblPanel = new JPanel(new VerticalFlowLayout());
		// Only the server path label is placed. The Main Class label is created but not added.
		aLblPanel.add(aServerNameLbl);

		JPanel aTxtFldPanel = new JPanel(new VerticalFlowLayout());
		aTxtFldPanel.add(itsServerPathTxtFld);

		JPanel aCombinedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aCombinedPanel.add(aLblPanel);
		aCombinedPanel.add(aTxtFldPanel);

		return aCombinedPanel;
	}

	/**
	 * Creates the parameter panel.
	 * 
	 * @return the panel
	 */
	private JPanel createParamPanel() {
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());
		aPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// The result is a titled border outside with the 5-pixel empty border inside it. getBorder
		// returns the empty border set on the line above.
		aPanel
				.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Jar files"), aPanel
						.getBorder()));
		aPanel.add(new JScrollPane(itsTable), BorderLayout.CENTER);

		/**
		 * Add Buttons
		 */

		JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout(new BoxLayout(aBtnPanel, BoxLayout.Y_AXIS));
		aBtnPanel.add(itsAddButton);
		// A 10-pixel rigid gap keeps Add and Remove apart in the vertical stack.
		aBtnPanel.add(Box.createRigidArea(new Dimension(10, 10)));
		aBtnPanel.add(itsRemoveButton);
		aPanel.add(aBtnPanel, BorderLayout.EAST);
		return aPanel;
	}

	private class TableSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent theEvent) {
			int aRow = itsTable.getSelectedRow();
			// Remove is enabled only when exactly one row is selected. Clearing the selection
			// disables it again.
			if (itsTable.getSelectedRowCount() == 1)
				itsRemoveButton.setEnabled(true);
			else
				itsRemoveButton.setEnabled(false);
		}
	}

	/**
	 * Creates and returns the "Back" and "Finish" buttons.
	 * 
	 * @return Panel containing the "Back" and "Finish" buttons
	 */
	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		// The leading glue pushes Back and Finish to the right edge of the panel.
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(itsBackButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		buttonPanel.add(itsFinishButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return buttonPanel;
	}

	/*
	 * This method deletes row
	 */
	private void deleteRow() {
		// Row indexes 0 to 6 hold the fixed jars, and user rows start at index 7. Remove is
		// enabled only while one row is selected, so the index here is never -1.
		if (itsTable.getSelectedRow() > 6) {
			itsModel.removeRow(itsTable.getSelectedRow());
		} else {
			JOptionPane.showMessageDialog(this, "This Jar file entry cannot be removed.", "Cannot Remove",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	private class ButtonListener implements ActionListener {

		/**
		 * Invoked when an action occurs on any of the buttons.
		 * 
		 * @param e
		 *            the ActionEvent
		 */
		public void actionPerformed(ActionEvent e) {
			// One ButtonListener class serves all four buttons and tells them apart by the event
			// source.
			if (e.getSource().equals(itsBackButton)) {
				setVisible(false);
				// Swaps the frame's content to the previous panel. This panel's fields and table
				// keep their state.
				itsInfoFrame.getContentPane().removeAll();
				itsInfoFrame.getContentPane().add(itsPrevPanel, BorderLayout.CENTER);
				itsPrevPanel.setVisible(true);
			} else if (e.getSource().equals(itsAddButton)) {
				showInputDlg();
			} else if (e.getSource().equals(itsRemoveButton)) {
				deleteRow();
			} else if (e.getSource().equals(itsFinishButton)) {
				// The blank check trims the text, but the untrimmed text is what gets stored and
				// later written as the codebase.
				if (itsServerPathTxtFld.getText().trim().length() > 0) {
					itsInfoFrame.getHashtable().put("serverpath", itsServerPathTxtFld.getText());

					/* The first seven rows are the fixed jar files */
					ArrayList aJarFiles = new ArrayList();
					if (itsModel.getRowCount() > 0) {
						// Starting at 7 skips the fixed rows, so only user-added jar names are
						// saved under "jarfiles".
						for (int i = 7; i < itsModel.getRowCount(); i++) {
							aJarFiles.add(itsModel.getValueAt(i, 1));
						}
					}
					itsInfoFrame.getHashtable().put("jarfiles", aJarFiles);
					// The HashMap is updated before both output steps run. The JNLP writer reads
					// the server path from the text field, not from the HashMap.
					generateJNLPFile();
					itsInfoFrame.getMiscParamPanel().generateOutputFile();
				} else {
					JOptionPane.showMessageDialog(UpdaterPanel.this, "Please enter valid server Address for updated jars.",
							"Invalid Server Address", JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		}
	}

	/*
	 * This method generates the JNLP file.
	 */
	private void generateJNLPFile() {
		try {
			String aJNLPFileName = Application.RES_FILES.getString("JNLP_FILENAME");
			// A relative file name resolves against the current working directory. A failure is
			// printed and shown in an error dialog instead of the success dialog.
			FileWriter aWriter = new FileWriter(aJNLPFileName);
			aWriter.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
			aWriter.write("<!--\n");
			aWriter
					.write("###############################################################################\n");
			aWriter.write("#\n");
			aWriter.write("# @(#)" + aJNLPFileName + "\n");
			aWriter.write("##\n");
			// A missing "appTitle" entry is written as the text "null" by string concatenation.
			// The same holds for the icon and splash entries below.
			aWriter.write("# JNLP File for " + itsInfoFrame.getHashtable().get("appTitle") + " Application\n");
			aWriter.write("#\n");
			aWriter
					.write("###############################################################################\n");
			aWriter.write(" -->\n");
			// The codebase is the text field's content as typed, including any surrounding spaces.
			aWriter.write("<jnlp codebase=\"" + itsServerPathTxtFld.getText() + "\" href=\"" + aJNLPFileName + "\">\n");
			aWriter.write("   <information>\n");
			aWriter.write("      <title>" + itsInfoFrame.getHashtable().get("appTitle") + "</title>\n");
			aWriter.write("      <vendor>Example Vendor Inc.</vendor>\n");
			aWriter.write("      <homepage href=\"http://www.vendor.example\"/>\n");
			aWriter.write("      <description>" + itsInfoFrame.getHashtable().get("appTitle") + " Description"
					+ "</description>\n");
			aWriter.write("      <description kind=\"short\">" + itsInfoFrame.getHashtable().get("appTitle")
					+ " Short Description" + "</description>\n");
			aWriter.write("<icon href=\"" + itsInfoFrame.getHashtable().get("winIcon") + "\"/>\n");
			aWriter.write("<icon kind=\"splash\" href=\"" + itsInfoFrame.getHashtable().get("SplScrFileName") + "\"/>\n");
			aWriter.write("      <offline-allowed/>\n");
			aWriter.write("   </information>\n");
			aWriter.write("<resources>\n");
			aWriter.write("      <j2se version=\"" + "1.3+" + "\" href=\"http://java.sun.com/products/autodl/j2se\"/>\n");
			aWriter.write("<j2se version=\"1.3+\"/>\n");
			String aAppLauncherJarFile = Application.RES_FILES.getString("UPDATEDMSG_JARFILE");
			aAppLauncherJarFile = aAppLauncherJarFile.substring(aAppLauncherJarFile.indexOf("RM") + 2);
			aWriter.write("<jar href=\"" + aAppLauncherJarFile + "\"/>\n");
			String aDataFilesJarFile = Application.RES_FILES.getString("DATA_JARFILE");
			aDataFilesJarFile = aDataFilesJarFile.substring(aDataFilesJarFile.indexOf("RM") + 2);
			aWriter.write("<jar href=\"" + aDataFilesJarFile + "\"/>\n");
			String aDLLJarFile = Application.RES_FILES.getString("DLL_JARFILE");
			aDLLJarFile = aDLLJarFile.substring(aDLLJarFile.indexOf("RM") + 2);
			aWriter.write("<jar href=\"" + aDLLJarFile + "\"/>\n");
			String aDemoProjectJarFile = Application.RES_FILES.getString("MACDEMOPRJ_JARFILE");
			aDemoProjectJarFile = aDemoProjectJarFile.substring(aDemoProjectJarFile.indexOf("RM") + 2);
			aWriter.write("<jar href=\"" + aDemoProjectJarFile + "\"/>\n");
			String aWinDemoProjectJarFile = Application.RES_FILES.getString("WINDEMOPRJ_JARFILE");
			aWinDemoProjectJarFile = aWinDemoProjectJarFile.substring(aWinDemoProjectJarFile.indexOf("RM") + 2);
			aWriter.write("<jar href=\"" + aWinDemoProjectJarFile + "\"/>\n");
			String aToolitJarFile = Application.RES_FILES.getString("TOOLKIT_JARFILE");
			aToolitJarFile = aToolitJarFile.substring(aToolitJarFile.indexOf("RM") + 2);
			aWriter.write("<jar href=\"" + aToolitJarFile + "\"/>\n");
			// User rows are written between the toolkit jar and the version jar. The version jar
			// therefore comes last in the file, even though it is the seventh row of the table.
			for (int i = 7; i < itsModel.getRowCount(); i++)
				aWriter.write("<jar href=\"" + (String) itsModel.getValueAt(i, 1) + "\"/>\n");
			String aVersionJarFile = Application.RES_FILES.getString("VERSION_JARFILE");
			aVersionJarFile = aVersionJarFile.substring(aVersionJarFile.indexOf("RM") + 2);
			aWriter.write("<jar href=\"" + aVersionJarFile + "\"/>\n");
			aWriter.write("</resources>\n");
			// The main class is fixed and does not depend on anything entered in the wizard.
			aWriter.write("   <application-desc main-class=\"com.braderen.updater.Updater\"/>\n");
			aWriter.write("</jnlp>");
			aWriter.flush();
			aWriter.close();
			// The success dialog is reached only if every write and the close finished without an
			// exception.
			JOptionPane.showMessageDialog(this, "JNLP file generated successfully.", "File Successfully Created",
					JOptionPane.INFORMATION_MESSAGE);

		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, "The JNLP file could not be written: " + ex.getMessage(),
					"File Not Created", JOptionPane.ERROR_MESSAGE);
		}
	}

	/*
	 * This method displays Input dialog box.
	 */
	private void showInputDlg() {

		String aJarFileName = JOptionPane.showInputDialog(this, "Enter the Jar File Name:", "Jar File Name",
				JOptionPane.QUESTION_MESSAGE);
		// A cancelled dialog returns null, and that and an empty entry both add nothing.
		// Whitespace-only text is accepted.
		if (aJarFileName == null || aJarFileName.length() == 0) {
			return;
		}

		boolean isDuplicate = false;
		// Every row is checked, fixed rows included. The comparison is exact and case-sensitive
		// without trimming, so "A.jar" and "a.jar" count as different names.
		for (int i = 0; i < itsModel.getRowCount(); i++) {
			String aStr = (String) itsModel.getValueAt(i, 1);

			if (aStr.equals(aJarFileName)) {
				isDuplicate = true;
				break;
			}
		}

		if (isDuplicate == true) {
			JOptionPane.showMessageDialog(itsInfoFrame,
					"This jar file already exists. Please specify a different jar file name.",
					"Duplicate jar file", JOptionPane.ERROR_MESSAGE);
			return;
		}
		Vector aRow = new Vector();
		// The new row takes the next itsCounter value, so after a removal its key can be higher
		// than the row count.
		aRow.add(new Integer(itsCounter++));
		aRow.add(aJarFileName);
		itsModel.addRow(aRow);
	}
}
