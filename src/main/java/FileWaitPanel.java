/*
 * Shows a wait message with an indeterminate progress bar while a background thread does the work.
 * The thread reads the user's file through ReadUserFile, counts its lines and loads
 * csvFiles/Lookup.csv into a shared static map. It then replaces the parent window's content with
 * the table-processing screen. A Swing timer polls every 500 ms and stops itself once the thread
 * sets taskFinished. Other classes read the static totalRecords and lookup, so they depend on run
 * having completed first.
 */
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class FileWaitPanel extends JPanel implements Runnable
{
    private Screen parent;
    public static int totalRecords;
    public static Map<String,String> lookup; // stores all postcodes and their mapping
    private ReadFile file;
    private String filePath;
    private int nrLoadPanels;
    private JProgressBar progressBar;
    private Timer activityMonitor;
    private volatile boolean taskFinished;
    private static final int DELAY = 500;
    public static boolean isProblematicFile;
    private int selectedCountry;
    private static int[] nrSelectedCountries = {0, 0};
    
    public FileWaitPanel (Screen parent, ReadFile file, String filePath, int nrLoadPanels)
    {
        setOpaque(true);
        setBackground(Color.WHITE);
        setLayout (new GridBagLayout());
        
        this.parent = parent;
        this.file = file;
        this.filePath = filePath;
        this.nrLoadPanels = nrLoadPanels;
        selectedCountry = 0;
        taskFinished = false;
        isProblematicFile = false;
        
        JLabel label = new JLabel ("Please, wait a few seconds...");
        
	    progressBar = new JProgressBar();
	    progressBar.setIndeterminate(true); 
	    
	    activityMonitor = new Timer(DELAY, new ActionListener()
	    {
	        public void actionPerformed (ActionEvent evt)
	        {
	            if (taskFinished)
	                activityMonitor.stop();
	        }
	    });
	        
	    Thread fileThread = new Thread (this);
	    fileThread.start();
	    activityMonitor.start();
        add (label, new GBC(0,1).setInsets(50,30,20,30));
        add (progressBar, new GBC(0,2).setInsets(20,30,20,30));
    }
    
    public void run()
    {
        try
        {
        	ReadUserFile userFile = new ReadUserFile (filePath);
        	userFile.read(); // a first checking of the selected file
        	
            this.file = new ReadFile (0);
            BufferedReader reader = new BufferedReader (new FileReader (filePath));
            
            int recordCount=0;
            while(reader.readLine() != null) recordCount++;
            // Counts every line, the header included.
            totalRecords = recordCount;
            
            reader.close();
            
            // Presized so the large lookup file loads without repeated rehashing.
            lookup = new HashMap<String,String> (1700000);
            
            reader = new BufferedReader(new FileReader ("csvFiles/Lookup.csv"));
            
            String line = "";
			// The first line is parsed only to skip the header.
			String[] lineParts = new CommaDivision (reader.readLine()).getLineParts();
            
            while ( (line=reader.readLine()) != null )
            {
                lineParts = new CommaDivision (line).getLineParts();
                // The first column is the key and the second is the value; a repeated key keeps
                // the value from its last line.
                lookup.put(lineParts[0],lineParts[1]);
            }
            reader.close();

            removeAll();
            validate();
            
            parent.getContentPane().removeAll();
            parent.add ("North", new LogoPanel ("images/logo.bmp"));
            // The name, first fifty records and headers come from the ReadUserFile; the field file
            // is the freshly created ReadFile.
            parent.getContentPane().add (new ProcessTablePanel (parent, file, userFile.getFileName(), userFile.getFirstFiftyRecords(), userFile.getFileHeaders()));
            parent.setSize(Screen.BIG_SCREEN_WIDTH,Screen.BIG_SCREEN_HEIGHT);
            parent.setSize(Screen.WIDTH,500);
            parent.centerFrame();
            parent.validate();
        }
        catch (IOException arg)
        {
            System.out.println("Here1"+arg);
            // Nothing can be shown without the file and the lookup, so the program stops, as
            // CommaDivision does for a record it cannot read.
            JOptionPane.showMessageDialog(new ErrorFrame(), "You can not continue further. This file could not be read:\n"+arg.getMessage(), "Error Message", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }

        // Set once the thread has loaded the files, so the timer stops.
        taskFinished = true;
    }
}
