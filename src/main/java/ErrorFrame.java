/*
 * Builds a small 100 by 100 error-titled frame, centred on screen, which other classes pass as the
 * owner of their message dialogs; closing it ends the program.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class ErrorFrame extends JFrame
{
    public static final int WIDTH = 100;
    public static final int HEIGHT = 100;
    
	public ErrorFrame() 
    {
        try
		{
			// A failure to set the platform look and feel is ignored, leaving the default.
			UIManager.setLookAndFeel (UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {}

		setSize (WIDTH, HEIGHT);
		setTitle ("Error Message");
		centreFrame();
		
        addWindowListener (new WindowAdapter()
		{
			public void windowClosing (WindowEvent e)
			{
			    System.exit(0);
			}
		});
    }
    
    public void centreFrame()
    {
        Dimension screen = Toolkit.getDefaultToolkit ().getScreenSize ();
        setLocation ((int) ((screen.getWidth () - WIDTH) / 2), (int) ((screen.getHeight () - HEIGHT) / 2));
    }
}
