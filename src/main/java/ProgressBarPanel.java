/*
 * Shows the coding progress screen. The constructor builds the widgets and creates a
 * FileWritePostcodes writer for the output and input file names. It runs that writer on its own
 * thread and starts a Swing timer that polls the writer's line number every DELAY milliseconds.
 * Each tick logs a count and moves the progress bar; once the count reaches
 * FileWaitPanel.totalRecords - 1, the timer stops, reports the elapsed time and re-enables the
 * buttons. Cancel stops the timer and signals the writer through setThreadStop, while the inner
 * listeners open the output file, show the output file's statistics, or exit.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

/**
 * This class displays a panel which creates and presents a progress bar. All
 * graphical elements in panel are displayed.
 *
 */
public class ProgressBarPanel extends JPanel {
    
    /** delay for waiting between activities */
    private static final int DELAY = 5; // default constant
    
    /** indicates when computation is finished or not */
    private boolean computeIsFinished;
    
    /** reference to Screen instance */
    private Screen parent;
    
    /** reference to ReadFile instance */
    private ReadFile rf;
    
    /** message area */
    private JTextArea taskOutput;
    
    /** progression bar */
    private JProgressBar progressBar;

    /** first progress bar message label */
    private JLabel progressLabel;

    /** second progress bar message label */
    private JLabel progressLabel2;

    /** cancel button */
    private JButton cancelButton;
    
    /** close button */
    private JButton closeButton;

    /** statistics button */
    private JButton statButton;
    
    /** show CSV button */
    private JButton showCsvButton;
    
    /** timer for activities */
    private Timer activityMonitor;
    
    /** relates to the progression */
    private long lastCurrent;
    
    /** stores the user-defined columns that need to be displayed */
    private int[] columnNr;
    
    /** stores the user-defined filename */
    private String fileName; 
    
    /** writes the coded postcodes to the output file */ 
    private FileWritePostcodes writer;
    
    /** stores the user-defined and system-defined headers for each column */
    private String[] fileHeaders;

    /** column index positions */
    private int[] indexes;

    /** indicates # activities done */
    private int nrActivities;

    /** stores user-defined data for display purposes */
    private String[][] fiftyRecords;
    
    /** thread for processing purposes */
    private Thread computation;
    
    /** total seconds per minute */
    public static final int SECONDS_PER_MINUTE = 60;
    
    /** postcode output file */
    public String fName = "";

    /**
     * Constructor for ProgressBarPanel
     * 
     * @param parent
     *            reference to parent object
     * @param rf
     *            reference to ReadFile object
     * @param filename
     *            the user-defined filename
     * @param fiftyRecords
     *            every column is a list of 50 Strings
     * @param fileHeaders
     *            for each user-defined column one entry
     * @param fName
     *            the user-chosen filename for output
     * @param columnNr
     *            the user-defined column nrs
     * @param indexes
     *            column index positions
     * @param extraIndexes
     *            not used
     * @param firstRecCells
     *            not used
     * @param poll
     *            not used
     */
    public ProgressBarPanel(Screen parent, ReadFile rf, String filename,
            String[][] fiftyRecords, String[] fileHeaders, String fName, 
            int[] columnNr, int[] indexes, int[] extraIndexes,
            boolean firstRecCells, boolean poll) {

        // The GridBagLayout passed here is replaced by a null layout near the end of the
        // constructor, so every component ends up placed by setBounds instead.
        super(new GridBagLayout());
        setOpaque(true); // content panes must be opaque
        setBackground(Color.WHITE);
        
        // store references to objects
        this.parent = parent;
        this.rf = rf;
        // The arrays are stored by reference, not copied, so later changes the caller makes to
        // them are seen by this panel.
        this.columnNr = columnNr;
        fileName = filename;
        this.fiftyRecords = fiftyRecords;
        this.fileHeaders = fileHeaders;
        this.indexes = indexes;
        computeIsFinished = true;

        // do GUI stuff
        parent.setSize(Screen.WIDTH, Screen.HEIGHT); // resize frame
        
        progressBar = new JProgressBar(); // progress bar

        // Turns on the percentage text inside the bar; the timer switches it on and off again
        // while coding runs.
        progressBar.setStringPainted(true);

        cancelButton = new JButton(" Cancel "); // button

        // Cancelling stops the polling timer first so no further counts are logged, then asks the
        // writer to halt through setThreadStop; the button states flip so Show CSV, Statistics and
        // Close work again while Cancel cannot be pressed a second time.
        ActionListener cancelListener = new ActionListener() {

            public void actionPerformed(ActionEvent a) {
                taskOutput.append("Coding process canceled by the user.\n");
                taskOutput.append("Please click '<<Back' to change your "
                        + "specifications,\n");
                taskOutput.append("or click 'Main Menu' to start again.\n");
                activityMonitor.stop();
                writer.setThreadStop(true);
                showCsvButton.setEnabled(true);
                statButton.setEnabled(true);
                closeButton.setEnabled(true);
                cancelButton.setEnabled(false);
                // Marks the run as not completed; the constructor set this flag to true.
                computeIsFinished = false; // update boolean value
            }
        };
        cancelButton.addActionListener(cancelListener);

        statButton = new JButton("Statistics");
        statButton.addActionListener(new StatisticsListener());
        // Statistics, Close and Show CSV all start disabled and are enabled only by the timer on
        // completion or by the cancel listener.
        statButton.setEnabled(false);
        
        closeButton = new JButton("Close  "); // button
        closeButton.addActionListener(new CloseListener());
        closeButton.setEnabled(false);

        showCsvButton = new JButton("Show CSV"); // button
        showCsvButton.addActionListener(new ShowCsvListener());
        showCsvButton.setEnabled(false);
        
        progressLabel = new JLabel(
                "Postcodes are being coded to their OAC groups now.");

        progressLabel2 = new JLabel(
                "Please be patient. This may take a few seconds.");

        taskOutput = new JTextArea(10, 30); // message window of specified
                                            // height and width
        taskOutput.setMargin(new Insets(5, 5, 5, 5));
        taskOutput.setEditable(false);

        // The maximum matches the completion threshold tested in the timer, so the bar is full
        // exactly when coding is reported done; for 1001 total records the range is 0 to 1000.
        progressBar.setMaximum(FileWaitPanel.totalRecords - 1);
        progressBar.setIndeterminate(false);
        // Counts timer ticks; multiplied by DELAY it yields the elapsed time reported at the end.
        nrActivities = 0;
        
        this.fName = fName;
        // If the writer cannot be created, the error is shown in the message window, writer
        // stays null and only Close is left enabled.
        try {
            writer = new FileWritePostcodes(fName, filename);
        } catch (IOException ioe) {
            System.out.println("Error occured: " + ioe);
            taskOutput.append("Error occured: " + ioe + "\n");
            cancelButton.setEnabled(false);
            closeButton.setEnabled(true);
        }
        
        // create timer for activities
        activityMonitor = new Timer(DELAY, new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // One tick per DELAY ms, so 400 ticks stand for about 2000 ms of running time.
                nrActivities++;
                // The writer object is updated on its own thread while the timer only reads its
                // current line number here.
                int current = writer.getLineNr();
                // The line number is the number of records written, so it is logged as it is.
                taskOutput.append(current + " records coded" + "\n");
                // Switches the percentage text back on each tick, since the bar is never made
                // indeterminate in this class.
                progressBar.setStringPainted(!progressBar.isIndeterminate());
                progressBar.setBackground(Color.BLUE);
                progressBar.setValue(current);
                
                // inform if done
                if (current >= FileWaitPanel.totalRecords - 1) {
                    taskOutput.append(
                            "Postcode-to-OAC coding and file exporting "
                                    + "completed!\n");
                    // Elapsed time is ticks times DELAY in whole seconds, truncated by integer
                    // division: 2999 ticks give 14995 ms, logged as 00h:00m:14s.
                    taskOutput.append("Done in " + secondsToHoursMinutesSeconds(
                                    (nrActivities * DELAY / 1000)
                                    ) + "\n");
                    // Stopping the timer here means the completion message and time are written
                    // only once.
                    activityMonitor.stop(); // stop activity monitoring
                    // If the final count equals the previous tick's count, the percentage text is
                    // hidden, because isIndeterminate is false here.
                    if (current == lastCurrent) {
                        progressBar.setStringPainted(progressBar.isIndeterminate());
                    }
                    // activate buttons again
                    showCsvButton.setEnabled(true);
                    statButton.setEnabled(true);
                    closeButton.setEnabled(true);
                    cancelButton.setEnabled(false);
                }
                // Kept for the comparison made on the next tick.
                lastCurrent = current;
            }
        });
        

             // do threading stuff:
            computation = new Thread(writer);
            // The writer runs off the event thread so the timer's updates keep being shown while
            // the file is written; it is started before the timer so the first poll sees a running
            // writer.
            computation.start();
            
        // start program, unless there is no writer to poll
        if (writer != null)
            activityMonitor.start(); // call for progression

       // place GUI stuff
        JLabel main = new JLabel("Coding postcodes and exporting data");
        main.setFont(new Font("SansSerif", Font.BOLD, 20));

        // Dropping the layout manager means each component below needs explicit bounds, otherwise
        // it has zero size and does not show.
        setLayout(null);
        
        // place graphical objects and components
        main.setBounds(100, 10, 400, 50);
        add(main);

        progressLabel.setBounds(100, 70, 400, 20);
        add(progressLabel);
        
        progressLabel2.setBounds(100, 95, 400, 20);
        add(progressLabel2);

        // The text area sits in a scroll pane so the per-tick log lines stay reachable as they
        // pile up.
        JScrollPane scrollPane = new JScrollPane(taskOutput);
        scrollPane.setBounds(100, 130, 400, 200);
        add(scrollPane);
        
        progressBar.setBounds(100, 340, 400, 20);
        add(progressBar);

        cancelButton.setBounds(30, 400, 100, 30);
        add(cancelButton);
        closeButton.setBounds(180, 400, 100, 30);
        add(closeButton);
        showCsvButton.setBounds(330, 400, 100, 30);
        add(showCsvButton);
        statButton.setBounds(460, 400, 100, 30);
        add(statButton);
    }
    
    /**
     * This method converts the value of seconds to hours, minutes and seconds
     * in a String representation.
     * @param s the seconds in integer value
     * @return the String value
     */
    public static String secondsToHoursMinutesSeconds(int s) {
        // Builds a zero-padded hours, minutes, seconds string; for 3725 seconds, seconds is 5,
        // minutes is (3720 / 60) % 60 = 2 and hours is 1, giving 01h:02m:05s.
        String temp = "";
        int seconds = s % SECONDS_PER_MINUTE;
        int minutes = ((s - seconds)/SECONDS_PER_MINUTE)
        % SECONDS_PER_MINUTE;
        // Hours are not wrapped, so 100 hours or more print with three or more digits, e.g. 360000
        // gives 100h:00m:00s.
        int hours = s / (SECONDS_PER_MINUTE * SECONDS_PER_MINUTE);
        // Each part below 10 gets a leading zero so it always shows at least two digits.
        if (hours < 10)
            temp = temp + "0" + hours + "h:";
        else 
            temp = temp + hours + "h:";
        if (minutes < 10)
            temp = temp + "0" + minutes + "m:";
        else
            temp = temp + minutes + "m:";
        if (seconds < 10)
            temp = temp + "0" + seconds + "s";
        else
            temp = temp + seconds + "s";
        return temp;
    }
    
    /**
     * ShowCsvListener class
     */
    private class ShowCsvListener implements ActionListener {

        /**
         * opens the output file in the browser
         * 
         * @param event
         *            the event object
         */
        public void actionPerformed(ActionEvent event) {
            // Passes the same output file name that was given to the writer, so the file can be
            // opened once coding has ended or been cancelled.
            BrowserControl.displayURL(fName);
        }
    }

    /**
     * StatisticsListener class
     */
    private class StatisticsListener implements ActionListener {

        /**
         * sets next panel that needs to be loaded
         * 
         * @param event
         *            the event object
         */
        public void actionPerformed(ActionEvent event) {

            // Clears this panel's own components first, then the frame's content pane, so nothing
            // of the progress screen remains visible.
            removeAll();

            // update panel
            validate();

            parent.getContentPane().removeAll();
            // The logo panel goes in the north region and the statistics of the output file in
            // the centre.
            parent.add(BorderLayout.NORTH,
                    new LogoPanel("images/logo.bmp"));

            // Centering must follow the resize because centerFrame uses the current size.
            parent.setSize(Screen.BIG_SCREEN_WIDTH, Screen.BIG_SCREEN_HEIGHT);
            parent.centerFrame();

            parent.getContentPane().add(new StatisticsPanel(fName));

            // Lays out the changed content pane so the new panel appears.
            parent.validate(); // show panel
        }
    }

    /**
     * CloseListener class
     */
    private class CloseListener implements ActionListener {

        /**
         * closes the program
         * 
         * @param event
         *            the event object
         */
        public void actionPerformed(ActionEvent event) {

            removeAll();

            // Ends the whole JVM, which also ends the writer thread if it is still running.
            System.exit(0);
        }
    }
    
}
