package com.braderen.toolkit300.productInfo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * First page of the product info tool: the product info entries in a key/value table whose
 * values can be edited. Next goes on to UpdaterPanel.
 */
public class MiscParamPanel extends JPanel {

	/**
	 * Every product info key the toolkit reads, with its value for a new file.
	 */
	static final String[][] KEYS = { { "appTitle", "ToolKit300 Example" }, { "appName", "Example" },
			{ "appVer", "1.0" }, { "name", "Example Vendor Inc." }, { "address1", "1 Example Street" },
			{ "address2", "Example Town" }, { "phone", "000 000 0000" }, { "fax", "000 000 0001" },
			{ "homepage", "localhost/" }, { "salesemail", "sales@localhost" }, { "copyrightyear", "2024" },
			{ "winIcon", "images/example-icon.png" }, { "SplScrFileName", "images/example-splash.png" },
			{ "ActBtnTxt", "Activate" }, { "DemoBtnTxt", "Run in demo mode" },
			{ "activationLine1", "This copy is not activated." },
			{ "activationLine2", "Activate it with the key you bought, or run it in demo mode." },
			{ "activationLine3", "" }, { "activationLine4", "" }, { "activationLine5", "" }, { "activationLine6", "" },
			{ "activationLine7", "" }, { "activationLine8", "" }, { "activationLine9", "" }, { "activationLine10", "" },
			{ "BatchNo", "1" }, { "timeact", "" }, { "SeedNum1", "0" }, { "SeedNum2", "0" }, { "Offset1", "0" },
			{ "Offset2", "0" }, { "IsOSSpecific", "false" } };

	private InfoFrame itsInfoFrame;
	private UpdaterPanel itsNextPanel;
	DefaultTableModel itsModel;
	JButton itsNextButton;
	private JTable itsTable;

	public MiscParamPanel(InfoFrame theInfoFrame) {
		itsInfoFrame = theInfoFrame;
		HashMap aHashtable = itsInfoFrame.getHashtable();
		// Only the Value column can be edited.
		itsModel = new DefaultTableModel(new Object[] { "Key", "Value" }, 0) {
			public boolean isCellEditable(int row, int column) {
				return column == 1;
			}
		};
		for (int i = 0; i < KEYS.length; i++) {
			if (aHashtable.get(KEYS[i][0]) == null)
				aHashtable.put(KEYS[i][0], KEYS[i][1]);
			itsModel.addRow(new Object[] { KEYS[i][0], aHashtable.get(KEYS[i][0]) });
		}
		itsTable = new JTable(itsModel);
		itsNextButton = new JButton("Next >");
		itsNextButton.setMnemonic('N');
		itsNextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showNextPanel();
			}
		});

		setLayout(new BorderLayout());
		JScrollPane aScrollPane = new JScrollPane(itsTable);
		aScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Product info"),
				aScrollPane.getBorder()));
		add(aScrollPane, BorderLayout.CENTER);
		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setLayout(new BoxLayout(aButtonPanel, BoxLayout.X_AXIS));
		aButtonPanel.add(Box.createHorizontalGlue());
		aButtonPanel.add(itsNextButton);
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		add(aButtonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Stores the table's values in the frame's hashtable and shows UpdaterPanel, the same one
	 * each time so that its edits outlive Back.
	 */
	private void showNextPanel() {
		if (itsTable.isEditing())
			itsTable.getCellEditor().stopCellEditing();
		for (int i = 0; i < itsModel.getRowCount(); i++)
			itsInfoFrame.getHashtable().put(itsModel.getValueAt(i, 0), itsModel.getValueAt(i, 1));
		if (itsNextPanel == null)
			itsNextPanel = new UpdaterPanel(itsInfoFrame, this);
		setVisible(false);
		itsInfoFrame.getContentPane().removeAll();
		itsInfoFrame.getContentPane().add(itsNextPanel, BorderLayout.CENTER);
		itsNextPanel.setVisible(true);
		itsInfoFrame.validate();
		itsInfoFrame.repaint();
	}

	/**
	 * Writes the frame's hashtable to the product info file and says where it wrote it.
	 */
	public void generateOutputFile() {
		try {
			File aFile = writeOutputFile();
			JOptionPane.showMessageDialog(this, "Product info file written to " + aFile.getPath(),
					"File Successfully Created", JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "The product info file could not be written: " + e.getMessage(),
					"File Not Created", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Writes the frame's hashtable, a serialized HashMap, to the product info file, making the
	 * data folder when it is missing.
	 * 
	 * @return the file written
	 */
	File writeOutputFile() throws IOException {
		File aFile = InfoFrame.getProductInfoFile();
		aFile.getParentFile().mkdirs();
		ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(aFile));
		try {
			aOut.writeObject(itsInfoFrame.getHashtable());
		} finally {
			aOut.close();
		}
		return aFile;
	}
}
