package com.braderen.toolkit300.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.activation.Application;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JToolBar;
import javax.swing.event.HyperlinkEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * HelpDialog's history: a followed link, then Back and Forward. The dialog is built, never shown.
 * HelpFrame's topic: its frame (not modal) is shown.
 */
public class HelpDialogTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void linkBackAndForwardMoveThroughHistory() throws Exception {
		// No help jar is on the test class path, so the dialog looks in user.dir/resources.
		File aJar = new File(itsFolder.newFolder("resources"), "RMhelp.jar");
		JarOutputStream aOut = new JarOutputStream(new FileOutputStream(aJar));
		aOut.putNextEntry(new ZipEntry("a.htm"));
		aOut.write("<html><body><a href=\"b.htm\">B</a></body></html>".getBytes("UTF-8"));
		aOut.putNextEntry(new ZipEntry("b.htm"));
		aOut.write("<html><body><a href=\"a.htm\">A</a></body></html>".getBytes("UTF-8"));
		aOut.close();
		// Application's statics read user.dir when the class loads: load it before user.dir changes.
		Class.forName(Application.class.getName());
		String aUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", itsFolder.getRoot().getPath());
		HelpDialog aDlg = null;
		try {
			aDlg = new HelpDialog(null, "a.htm");
		} finally {
			System.setProperty("user.dir", aUserDir);
		}
		JEditorPane aPane = (JEditorPane)find(aDlg.getContentPane(), JEditorPane.class);
		JToolBar aBar = (JToolBar)find(aDlg.getContentPane(), JToolBar.class);
		JButton aBack = (JButton)aBar.getComponent(0);
		JButton aForward = (JButton)aBar.getComponent(1);
		assertShows(aPane, "RMhelp.jar!/a.htm", aBack, false, aForward, false);
		URL aPageB = new URL(aPane.getPage(), "b.htm");
		aPane.fireHyperlinkUpdate(new HyperlinkEvent(aPane, HyperlinkEvent.EventType.ACTIVATED, aPageB));
		assertShows(aPane, "RMhelp.jar!/b.htm", aBack, true, aForward, false);
		aBack.doClick();
		assertShows(aPane, "RMhelp.jar!/a.htm", aBack, false, aForward, true);
		aForward.doClick();
		assertShows(aPane, "RMhelp.jar!/b.htm", aBack, true, aForward, false);

		// A link followed after Back drops the page ahead: Back and Forward then span two pages.
		aBack.doClick();
		assertShows(aPane, "RMhelp.jar!/a.htm", aBack, false, aForward, true);
		aPane.fireHyperlinkUpdate(new HyperlinkEvent(aPane, HyperlinkEvent.EventType.ACTIVATED, aPageB));
		assertShows(aPane, "RMhelp.jar!/b.htm", aBack, true, aForward, false);
		aBack.doClick();
		assertShows(aPane, "RMhelp.jar!/a.htm", aBack, false, aForward, true);
		aForward.doClick();
		assertShows(aPane, "RMhelp.jar!/b.htm", aBack, true, aForward, false);
		aDlg.dispose();
	}

	/**
	 * HelpFrame shows the topic asked for. The help jar goes on the class path of a loader of its
	 * own, which also loads HelpFrame.
	 */
	@Test
	public void helpFrameShowsTheTopicAskedFor() throws Exception {
		File aJar = new File(itsFolder.getRoot(), "RMhelp.jar");
		JarOutputStream aOut = new JarOutputStream(new FileOutputStream(aJar));
		String[] aNames = {"HelpJarIdentifier", "help/toolkit.hs", "help/map.jhm", "help/toc.xml",
				"help/index.htm", "help/using.htm"};
		for (int i = 0; i < aNames.length; i++) {
			aOut.putNextEntry(new ZipEntry(aNames[i]));
			aOut.write(Files.readAllBytes(new File("src/help", aNames[i]).toPath()));
		}
		aOut.close();
		String[] aPath = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] aURLs = new URL[aPath.length + 1];
		for (int i = 0; i < aPath.length; i++) {
			aURLs[i] = new File(aPath[i]).toURI().toURL();
		}
		aURLs[aPath.length] = aJar.toURI().toURL();
		Class aClass = new URLClassLoader(aURLs, null).loadClass(HelpFrame.class.getName());
		Object aHelpFrame = aClass.getConstructor(String.class).newInstance("help/toolkit.hs");
		aClass.getMethod("showHelp", JComponent.class, String.class).invoke(aHelpFrame, null, "using");
		Field aField = aClass.getDeclaredField("itsJH");
		aField.setAccessible(true);
		Object aModel = invoke(aField.get(null), "getModel");
		assertEquals("using", invoke(invoke(aModel, "getCurrentID"), "getIDString"));
		aField = aClass.getDeclaredField("itsFrame");
		aField.setAccessible(true);
		invoke(aField.get(null), "dispose");
	}

	private static Object invoke(Object theObject, String theMethod) throws Exception {
		return theObject.getClass().getMethod(theMethod).invoke(theObject);
	}

	/**
	 * Waits for the pane to show the page (HTML pages load on another thread), then checks it and
	 * the buttons.
	 */
	private static void assertShows(JEditorPane thePane, String thePage, JButton theBack,
			boolean isBack, JButton theForward, boolean isForward) throws InterruptedException {
		for (int i = 0; i < 200 && !String.valueOf(thePane.getPage()).endsWith(thePage); i++) {
			Thread.sleep(50);
		}
		assertTrue(String.valueOf(thePane.getPage()).endsWith(thePage));
		assertEquals(isBack, theBack.isEnabled());
		assertEquals(isForward, theForward.isEnabled());
	}

	private static Component find(Container theParent, Class theType) {
		for (int i = 0; i < theParent.getComponentCount(); i++) {
			Component aChild = theParent.getComponent(i);
			if (theType.isInstance(aChild)) {
				return aChild;
			}
			Component aFound = aChild instanceof Container ? find((Container)aChild, theType) : null;
			if (aFound != null) {
				return aFound;
			}
		}
		return null;
	}
}
