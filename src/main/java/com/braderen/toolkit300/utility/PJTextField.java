package com.braderen.toolkit300.utility;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/**
 * Base text field of the toolkit: keeps the edits of its document for undo (Ctrl+Z, while
 * editable)
 * and lets subclasses check their text.
 */
public class PJTextField extends JTextField
{
    private UndoManager itsUndoManager = new UndoManager();

    /**
     * Subclasses add it to their document once the initial text is set.
     */
    protected UndoableEditListener itsUndoableListener = new UndoableEditListener()
    {
        public void undoableEditHappened(UndoableEditEvent theEvent)
        {
            itsUndoManager.addEdit(theEvent.getEdit());
        }
    };

    public PJTextField()
    {
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), "undo");
        getActionMap().put("undo", new AbstractAction()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                // A read-only field (the machine ID) keeps its text
                if (isEditable() && itsUndoManager.canUndo())
                {
                    itsUndoManager.undo();
                }
            }
        });
    }

    /**
     * @return true when the text is acceptable; any text is acceptable here
     */
    public boolean validateText()
    {
        return true;
    }
}
