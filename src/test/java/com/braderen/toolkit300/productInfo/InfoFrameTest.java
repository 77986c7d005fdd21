package com.braderen.toolkit300.productInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The product info tool writes the product info file where Application reads it, and reads it
 * back when started again.
 */
public class InfoFrameTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();
	private String itsUserDir;

	@Before
	public void setUp() {
		itsUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", itsFolder.getRoot().getPath());
	}

	@After
	public void tearDown() {
		System.setProperty("user.dir", itsUserDir);
	}

	/**
	 * Starts the tool with no file, edits the title, goes Next and writes the file.
	 */
	private HashMap writeEditedFile() throws Exception {
		InfoFrame aFrame = new InfoFrame();
		try {
			MiscParamPanel aPanel = aFrame.getMiscParamPanel();
			aPanel.itsModel.setValueAt("Edited Title", 0, 1);
			aPanel.itsNextButton.doClick();
			assertTrue(aFrame.getContentPane().getComponent(0) instanceof UpdaterPanel);
			ArrayList aJars = new ArrayList();
			aJars.add("extra.jar");
			aFrame.getHashtable().put("jarfiles", aJars);
			assertEquals(new File(itsFolder.getRoot(), "data/ProductInfo.dat"), aPanel.writeOutputFile());
			return aFrame.getHashtable();
		} finally {
			aFrame.dispose();
		}
	}

	@Test
	public void testFileReadBackAsProductInfo() throws Exception {
		writeEditedFile();
		ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(new File(itsFolder.getRoot(),
				"data/ProductInfo.dat")));
		HashMap aProductInfo = (HashMap) aIn.readObject();
		aIn.close();
		assertEquals("Edited Title", aProductInfo.get("appTitle"));
		// Every key the toolkit reads has a value in a new file.
		for (int i = 0; i < MiscParamPanel.KEYS.length; i++)
			assertTrue(MiscParamPanel.KEYS[i][0], aProductInfo.get(MiscParamPanel.KEYS[i][0]) instanceof String);
	}

	@Test
	public void testInfoFrameReadsFileBack() throws Exception {
		HashMap aWritten = writeEditedFile();
		InfoFrame aFrame = new InfoFrame();
		try {
			assertEquals(aWritten, aFrame.getHashtable());
			assertEquals("Edited Title", aFrame.getMiscParamPanel().itsModel.getValueAt(0, 1));
		} finally {
			aFrame.dispose();
		}
	}
}
