package com.braderen.toolkit300.productInfo;

import com.braderen.toolkit300.activation.Application;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

import javax.swing.JFrame;

/**
 * The product info tool: edits the product info on MiscParamPanel, then the update server path
 * and jar list on UpdaterPanel, whose Finish writes the JNLP file and the product info file.
 */
public class InfoFrame extends JFrame {

	private HashMap itsHashtable;
	private MiscParamPanel itsMiscParamPanel;

	public InfoFrame() {
		super("Product Info");
		itsHashtable = readProductInfo();
		itsMiscParamPanel = new MiscParamPanel(this);
		getContentPane().add(itsMiscParamPanel, BorderLayout.CENTER);
		setSize(560, 640);
	}

	public HashMap getHashtable() {
		return itsHashtable;
	}

	public MiscParamPanel getMiscParamPanel() {
		return itsMiscParamPanel;
	}

	/**
	 * The product info file that Application reads: <user.dir>/data/ProductInfo.dat.
	 * 
	 * @return the file
	 */
	public static File getProductInfoFile() {
		return new File(System.getProperty("user.dir") + File.separator + Application.RES_FILES.getString("DATA_FOLDER"),
				Application.RES_FILES.getString("PROD_INFO_FILE"));
	}

	/**
	 * Reads the product info file when there is one.
	 * 
	 * @return its HashMap, or an empty one when there is no file or it cannot be read
	 */
	private static HashMap readProductInfo() {
		File aFile = getProductInfoFile();
		if (aFile.exists()) {
			try {
				ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(aFile));
				HashMap aHashtable = (HashMap) aIn.readObject();
				aIn.close();
				return aHashtable;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new HashMap();
	}

	public static void main(String[] args) {
		InfoFrame aFrame = new InfoFrame();
		aFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		aFrame.setLocationRelativeTo(null);
		aFrame.setVisible(true);
	}
}
