/*
 * Builds a Swing window whose button dumps the state of a DefaultAreaManager's two area providers
 * into a read-only text area each time it is pressed. The constructor shows the frame at once. A
 * press runs actionPerformed, which hands each provider to displayAreaProvider, and that prints
 * every area through displayArea. Output is only appended and never cleared, so each press adds
 * below the previous dump.
 */
package org.objectweb.area.lib;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.objectweb.area.api.Area;
import org.objectweb.area.api.AreaProvider;

/**
 * Swing window displaying the statistics of a DefaultAreaManager.
 */
public class SwingStatistics implements ActionListener
{
    private  JTextArea textArea_;
    protected  DefaultAreaManager areaManager_;

    /**
	 * Creates a new SwingStatistics object.
     *
     * @param areaManager the area manager to display
     */
    public SwingStatistics ( DefaultAreaManager areaManager )
    {
	areaManager_ = areaManager;

	// Display frame init
	JFrame frame = new JFrame("Statistics " + areaManager.name_ );
	frame.setSize(400, 300);
	this.textArea_ = new JTextArea(40, 20);
	textArea_.setEditable(false);

	// Build panels
	JPanel panel = new JPanel(new BorderLayout());
	frame.getContentPane().add(panel);
	panel.add(new JScrollPane(textArea_), BorderLayout.CENTER);
	JButton button = new JButton("Display Statistics");
	button.addActionListener(this);
	panel.add(button, BorderLayout.NORTH);

	// Display frame init
	frame.pack();
	frame.setVisible(true);
    }

    protected void println(String msg)
    {
	// Each call writes exactly one line, since the newline is added here.
	this.textArea_.append(msg + "\n");
    }

    protected void displayArea(Area areaToView)
    {
	this.println(areaToView.toString());
	this.println("\tDescription        = " + areaToView.getDescription());
	// A NoLimitArea reports -1 here, because it has no limit.
	this.println("\tLimit              = " + areaToView.getLimit());
	this.println("\tResourceCounter    = " + areaToView.getResourceCounter());
	this.println("\tMaxResourceCounter = " + areaToView.getMaxResourceCounter());
	this.println("\tTotalResourceCounter = " + areaToView.getTotalResourceCounter());
	this.println("\tResources");

	// The array length sets the range of the indexes printed below, from 0 to length-1.
	Object[] resources = areaToView.getResources();

	for (int i=0; i<resources.length; i++)
	    {
	      this.println("\t\t[" + i +"] " + resources[i]);
	    }
    }


    protected void displayAreaProvider( AreaProvider areaProviderToView)
    {

    // The two instanceof checks run independently, so a provider of neither type prints nothing.
    if ( areaProviderToView instanceof SingletonAreaProvider) {
    	SingletonAreaProvider sap = (SingletonAreaProvider) areaProviderToView ;
    	this.displayArea(sap.singletonArea_);
    }

    if (areaProviderToView instanceof DefaultAreaProvider)
    {
    DefaultAreaProvider dap = (DefaultAreaProvider) areaProviderToView ;
 	HashMap areas = dap.areas_;

	Iterator iter = areas.keySet().iterator();

	while ( iter.hasNext() )
            {
	   Object javaPackage =  iter.next();

	   this.println("==================================================================");
	   Area area = (Area)areas.get(javaPackage);

	   this.displayArea(area);

	   // Display the caller StackTraceElement
	   this.println( "\tCallers");
	   // Caller maps are keyed by the area object, not by the package key; a null lookup leaves
	   // only the "Callers" header.
	   HashMap callers = (HashMap)(dap.callerSTE_.get(area));
	   if (callers != null)
	   {
	       int i = 0 ;
	       Iterator iterCallers = callers.keySet().iterator();
	       Object key;

	       while (iterCallers.hasNext())
		   {
		       key = iterCallers.next();
           // Prints the map value before its key, numbered from 0 in the map's iteration order.
           this.println( "\t\t[" + i + "] " + callers.get(key)  + "\t" + key );
		       i++;
		   }
	   }
	   this.println("==================================================================");
         }
    }
    }

    public void actionPerformed ( ActionEvent e )
    {
	this.println("");
	this.println("");
	this.println("");


   this.println("===== Statitics on the DefaultAreaManager named " +  this.areaManager_.name_ + " =====") ;
   this.println("===== Statitics on the bootstrapAreaProvider =====");
   // The bootstrap provider is always dumped before the regular provider.
   this.displayAreaProvider(this.areaManager_.bootstrapAreaProvider_);
   this.println("===== Statitics on the AreaProvider =====");
   this.displayAreaProvider(this.areaManager_.areaProvider_);

	this.println("===============================================================================");


    }
}
