/*
 * Tests ActQueryProcessor.processQuery against canned answers: a plain pair answer returns 100 and
 * keeps its non-empty lines for parsing, an HTTP error or an error page returns 116, and a host
 * with no listening server returns 115.
 */
package com.braderen.toolkit300.activation.utility;

import static org.junit.Assert.assertEquals;

import com.braderen.toolkit300.activation.InstallRunner;
import com.braderen.toolkit300.activation.data.HostInfo;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InstallRunner.class)
public class ActQueryProcessorTest
{
    private int query(ActQueryProcessor theProcessor)
    {
        return theProcessor.processQuery(HostInfo.HOST_NAME + "/servlet/x?RegNo=1", new ResponseVerifier());
    }

    @Test
    public void testAnswerErrorPagesAndNoServer()
    {
        ActQueryProcessor aProcessor = new ActQueryProcessor();
        // Three lines come back as two in getResponse, so the blank one is dropped; the parser
        // then splits the second line at & and keeps the space in "R 1".
        InstallRunner.answer(200, "Status=101\n\nRegNo=R 1&UpgradeInter=5\n");
        assertEquals(100, query(aProcessor));
        assertEquals(2, aProcessor.getResponse().length);
        HashMap aMap = new ActivationInfoParser().parse(aProcessor.getResponse()[0] + "\n" + aProcessor.getResponse()[1]);
        assertEquals("101", aMap.get("Status"));
        assertEquals("R 1", aMap.get("RegNo"));
        assertEquals("5", aMap.get("UpgradeInter"));

        InstallRunner.answer(500, "<h1>Internal Server Error</h1>");
        assertEquals(116, query(aProcessor));
        // The code is 200 here, so the error page's body alone leads to 116.
        InstallRunner.answer(200, "<h1>HTTP Status 404 - /servlet/x</h1>");
        assertEquals(116, query(aProcessor));

        // Nothing listens on port 1, so the connection fails and the result is 115.
        HostInfo.HOST_NAME = "http://localhost:1";
        assertEquals(115, query(aProcessor));
    }
}
