/*
 * Main application window: it applies the system look and feel, a 600 by 600 size, the title and
 * an icon, centers itself, and ends the program when closed. Its size constants are used by panels
 * that resize the frame, and centerFrame can be called again after such a resize.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class Screen extends JFrame {
	
	/** the width of a screen */
	public static final int WIDTH = 600;
	
	/** the height of a screen */
	public static final int HEIGHT = 600;
	
	/** the giving-more-output width of a screen */
	public static final int BIG_SCREEN_WIDTH = 800;
	
	/** the giving-more-output height of a screen */
	public static final int BIG_SCREEN_HEIGHT = 900;
	
	/** the width of a statistics screen */
	public static final int STATISTICS_WIDTH = 1000;
	
	/** the height of a statistics screen */
	public static final int STATISTICS_HEIGHT = 1000;
	
	/** the title of the screen */
	public static final String TITLE = "Public Profiler - OACoder";
	
	
	/**
	 * The main Constructor for the Screen class. All the visible attributes 
	 * are initialized.
	 */
	public Screen() {
		// set up GUI look and feel
		try {
			// If the system look and feel cannot be set, the exception is ignored and Swing's
			// default look stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exception) {
		}
		
		setSize(WIDTH, HEIGHT); // resize frame
		setTitle(TITLE); // change title
		
		// Called after setSize because the position is computed from the frame's current size.
		centerFrame();

		try {
			BufferedImage im = ImageIO.read(new File("images/smallLogo.bmp"));
			setIconImage(new ImageIcon(im).getImage());
		} catch (IOException ioe) {
		}
		
		addWindowListener(new WindowAdapter() {

			/**
			 * Adds a WindowListener such that if the program is 
			 * closed it will be terminated.
			 * @param event the event object
			 */
			public void windowClosing(WindowEvent event) {
				System.exit(0);
			}
			
		});
	}

	/**
	 * This method centers the frame on the screen.
	 */
	public void centerFrame() {
		// The top-left corner is half the free space on each axis: a 1920 by 1080 screen and a 600
		// by 600 frame give (660, 240).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((int) ((screenSize.getWidth() - getWidth()) / 2.0),
				(int) ((screenSize.getHeight() - getHeight()) / 2.0));
	}
}
