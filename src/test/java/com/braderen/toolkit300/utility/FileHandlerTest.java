package com.braderen.toolkit300.utility;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHandlerTest
{
    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();

    /**
     * A missing file, named as a path or as a file:// link, is reported before any launch.
     */
    @Test
    public void missingFileIsReported()
    {
        String aMissing = new File(itsFolder.getRoot(), "ContactUs.html").getPath();
        assertEquals(FileHandler.FILE_NOT_EXIST, FileHandler.displayFile(aMissing));
        assertEquals(FileHandler.FILE_NOT_EXIST, FileHandler.displayFile("file://" + aMissing));
    }

    /**
     * A file:/ link as File.toURI gives it names the existing file; with no extension it has no
     * association.
     */
    @Test
    public void singleSlashFileLinkFindsTheFile() throws Exception
    {
        File aFile = itsFolder.newFile("ContactUs");
        assertEquals(FileHandler.ERROR_IN_ASSOC, FileHandler.displayFile(aFile.toURI().toString()));
    }
}
