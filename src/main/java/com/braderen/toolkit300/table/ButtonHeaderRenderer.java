package com.braderen.toolkit300.table;

import com.braderen.toolkit300.activation.Application;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
* The ButtonHeaderRenderer encapsulates the
* desired button like behaviors and rendering
* for a tables column header. By setting the
* pressed column you can show one column so it
* appears pressed, and by setting the selected
* column you can show it as ascending or
* descending.
*/
public class ButtonHeaderRenderer extends JButton implements TableCellRenderer{
	
	/**
	 * Sort states kept per column in itsState; only DOWN and UP are ever stored there.
	 */
	public static final int		NONE = 0;
	public static final int		DOWN = 1;
	public static final int		UP   = 2;
	private int 				itsPushedColumn;
	private JButton				itsDownButton;
	private JButton				itsUpButton;
	private JButton				itsPlainButton;
	private HashMap				itsImageMap;
	private HashMap				itsState;
	/**
	 * Creates the renderer with the default arrow
	 * images for the given number of columns.
	 */
	public ButtonHeaderRenderer(int theColumnCount){
		itsImageMap = new HashMap();
		// -1 means no column is shown pressed, since column indices start at 0.
		itsPushedColumn = -1;
		itsState = new HashMap();
		// Each state draws through its own button, and the same button is returned for every
		// header cell in that state.
		itsDownButton = new JButton();
		itsDownButton.setHorizontalTextPosition(SwingConstants.LEFT);
		itsUpButton = new JButton();
		itsUpButton.setHorizontalTextPosition(SwingConstants.LEFT);
		itsPlainButton = new JButton();
		itsPlainButton.setHorizontalTextPosition(SwingConstants.LEFT);
		try{
			HashMap aColMap = new HashMap();
			ClassLoader aImageLoader = this.getClass().getClassLoader();
			String aUpArrowImageStr = Application.RES_FILES.getString("UPARROW_IMAGE");
			String aDownArrowImageStr = Application.RES_FILES.getString("DOWNARROW_IMAGE");
			Icon aDownArrowImage   = new ImageIcon(aImageLoader.getResource(aDownArrowImageStr));
			Icon aUpArrowImage     = new ImageIcon(aImageLoader.getResource(aUpArrowImageStr));
			// An empty path gives an icon with no image, so unsorted columns show no arrow.
			Icon aPlainImage       = new ImageIcon("");
			aColMap.put("DownImage",aDownArrowImage);
			aColMap.put("UpImage",aUpArrowImage);
			aColMap.put("PlainImage",aPlainImage);
			for(int i =0; i<theColumnCount;i++){
				// All columns share one map instance; setImages() gives a column its own map
				// instead of editing the shared one.
				itsImageMap.put(new Integer(i), aColMap);
			}
		}
		catch(Exception theE){
			System.out.println("Image Not Found"+theE);
		}
	}
	
	public void setImages(int theCol, String theDownPath, String theUpPath, String thePlainPath){
		HashMap aColMap        = new HashMap();
		Icon aDownArrowImage   = null;
		Icon aUpArrowImage     = null;
		Icon aPlainImage       = null;
		try{
			ClassLoader aImageLoader = this.getClass().getClassLoader();
			aDownArrowImage   = new ImageIcon(aImageLoader.getResource(theDownPath));
			aUpArrowImage     = new ImageIcon(aImageLoader.getResource(theUpPath));
			aPlainImage       = new ImageIcon(aImageLoader.getResource(thePlainPath));
		}
		catch (Exception theEx){
			System.out.println("Images Not Found");
			theEx.printStackTrace();
			aPlainImage       = new ImageIcon("");
			aDownArrowImage = new ImageIcon("");
			aUpArrowImage = new ImageIcon("");
		}
		aColMap.put("DownImage",aDownArrowImage);
		aColMap.put("UpImage",aUpArrowImage);
		aColMap.put("PlainImage",aPlainImage);
		itsImageMap.remove(itsImageMap.get(new Integer(theCol)));
		// Putting a new map under the column key replaces the images for this column only.
		itsImageMap.put(new Integer(theCol),aColMap);
	}
   /**
   * This reflects which column is pushed. Only one
   * column can be shown as pushed at a time.
   * @param col Index of column whose button is down
   */
	public void setPressedColumn(int col) {
        	itsPushedColumn = col;
	}
	
	/**
	 * The first click on a column gives DOWN and repeated clicks toggle between DOWN and UP.
	 * Clearing the map keeps a state for one column only, so switching columns always starts at
	 * DOWN. Negative indices are ignored.
	 */
	public void setSelectedColumn(int theCol){
		if(theCol < 0){
			return;
		}
		Integer aValue = null;
		Object obj = itsState.get(new Integer(theCol));
		if(obj == null){
			aValue = new Integer(DOWN);
		}else{
			if(((Integer)obj).intValue() == DOWN){
				aValue = new Integer(UP);
			}else{
				aValue = new Integer(DOWN);
			}
		}
		itsState.clear();
		itsState.put(new Integer(theCol), aValue);
	}
        
   /**
   * Implements TableCellRenderer. The text is set
   * to the object's string value and the icon is
   * chosen by the sort state of the column; the
   * pushed column is shown pressed.
   */
   public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected, boolean hasFocus, int theRow, int theColumn) {
   	 // This button is returned if the lookup below throws.
   	 JButton button = this;
   	 try{
     	Object obj = itsState.get(new Integer(theColumn));
     	HashMap aImageMap = (HashMap)itsImageMap.get(new Integer(theColumn));
     	if(obj != null){
     	  if(((Integer)obj).intValue() == DOWN){
     		if(aImageMap != null){
     	      itsDownButton.setIcon((ImageIcon)aImageMap.get("DownImage"));
     		}else{
     			itsDownButton.setIcon(null);
     		}
     		button = itsDownButton;
     	  }else if(((Integer)obj).intValue() == UP){
     		if(aImageMap != null){
      		  itsUpButton.setIcon((ImageIcon)aImageMap.get("UpImage"));
      		}else{
     		  itsUpButton.setIcon(null);
     		}
     			button = itsUpButton;
     	  }
     	}else{
      		if(aImageMap != null){
      			itsPlainButton.setIcon((ImageIcon)aImageMap.get("PlainImage"));
      		}else{
      			itsPlainButton.setIcon(new ImageIcon(""));
      		}
     		button = itsPlainButton;
     	}
   	 }catch(Exception theException){
   		theException.printStackTrace();
   	 }
     button.setText((theValue == null) ? "" : theValue.toString());
     // Pressed and armed are set together so the button draws as pushed.
     boolean isPressed = (theColumn == itsPushedColumn);
     button.getModel().setPressed(isPressed);
     button.getModel().setArmed(isPressed);
     return(button);
   }
   
   
}
