/*
 * Screen where the user picks the output CSV path before processing starts. The constructor pads
 * the headers, guesses columns with getIndexes, creates three combo boxes and three check boxes,
 * and places a path field, a Browse button and Back and Next buttons at fixed positions. Browse
 * checks the extension through browseFile. Next, via goToNextPanel, stores the chosen column index
 * in the static indexVal and replaces the window content with a ProgressBarPanel. Back rebuilds
 * the IdentificationPanel from the same data.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class FinalPanel extends JPanel implements ActionListener
{
    private ReadFile readFiles;
    /**
     * Set from the first combo box in goToNextPanel; it is -1 when no item is selected.
     */
    public static int indexVal = 0;
    private int[] indexes;
    private int[] exportedCels;
    private JFileChooser chooser;
    private int[] columnNr;
    private Screen parent;
    private ReadFile rf;
    private String fileName;
    private String[] fileHeaders;
    private String[][] fiftyRecords;
    private JComboBox[] comboBoxes;
    private JCheckBox[] checkBoxes;
    private static int nrProcesses = 0;
    private String filePath;

    /**
     * Check boxes below index NR_MANDATORY_FIELDS cannot be unchecked; see actionPerformed.
     */
    private static final int NR_IMPORT_FIELDS = 3;
    private static final int NR_MANDATORY_FIELDS = 2;

    JButton browse;
    JLabel info;
    JTextField fileField;
    
    public FinalPanel (Screen parent, ReadFile rf, String fileName, String[][] fiftyRecords, String[] fileHeaders)
    {
        // before anything else, pad all headings shorter than 50 characters with spaces
        for (int i=0; i<fileHeaders.length; i++)
        {
            String fh = fileHeaders[i];
            if (fh.length()<50)
            {
                // The loop runs to 50 inclusive, so a short header grows to 51 characters; for
                // example, Name (4) gains 47 spaces. A padded header is 51 long and is not padded
                // again when Back reuses it.
                for (int j=fh.length(); j<=50; j++)
                    fh += " ";
            }
            // The caller's array is updated in place, so later panels receive the padded headers.
            fileHeaders[i] = fh;
        }
        
        setOpaque (true);
        setBackground (Color.WHITE);
        setLayout (null);

        this.parent = parent;
        this.rf = rf;
        this.fileName = fileName;
        this.fileHeaders = fileHeaders;
        this.fiftyRecords = fiftyRecords;
        parent.setSize (500, 420);
        
        comboBoxes = new JComboBox[NR_IMPORT_FIELDS];
        checkBoxes = new JCheckBox[NR_IMPORT_FIELDS];
        
        JButton nextButton, backButton;
        
        // columnNr holds a guessed header index for each import field, or -1 when none was found.
        columnNr = getIndexes(fileHeaders);
        
        // labels and fields
        for(int i=0; i<NR_IMPORT_FIELDS; ++i)
        {
            // Each combo box lists the padded headers, so its items are the same strings that
            // setSelectedItem uses.
            comboBoxes[i] = new JComboBox<String>(fileHeaders);
            checkBoxes[i] = new JCheckBox();
            checkBoxes[i].addActionListener(this);
            checkBoxes[i].setOpaque (true);
            checkBoxes[i].setBackground (Color.WHITE);
        }        
        JLabel[] labels = new JLabel[NR_IMPORT_FIELDS];
        labels[0] = new JLabel("Postcode:");
        // The bound is 3 - 2 = 1, so only the first field, Postcode, gets a default selection from
        // getIndexes.
        for(int i=0; i<NR_IMPORT_FIELDS-NR_MANDATORY_FIELDS; ++i)
        {
            if (columnNr[i]>-1)
            {
                checkBoxes[i].setSelected(true);
                comboBoxes[i].setSelectedItem(fileHeaders[columnNr[i]]);
            }
            else // if nothing is selected by default
            {
                checkBoxes[i].setSelected(false);
                comboBoxes[i].setSelectedItem(null);
            }
        }
        
        // The first check box is then forced on whether or not a column was guessed.
        for(int i=0; i<NR_IMPORT_FIELDS-NR_MANDATORY_FIELDS; ++i)
        {
            checkBoxes[i].setSelected(true);
        }
         
        nextButton = new JButton(" Next >>");
        nextButton.addActionListener(new NextListener());
        
        backButton = new JButton("<< Back ");
        backButton.addActionListener (new BackListener());
        
        JLabel infoLabel = new JLabel("Select Output File");
        
        infoLabel.setFont(new Font("SansSerif", Font.BOLD, 20));
        infoLabel.setBounds(140, 10, 400, 50);
        add(infoLabel);
        
        chooser = new JFileChooser (""); 
        chooser.addChoosableFileFilter (new TextFileFilter());
        chooser.setDialogTitle ("Specify the export file name and location.");
        
        info = new JLabel ("Specify the output:");
        fileField = new JTextField (20);
        browse = new JButton ("Browse");
        
        info.setBounds(30, 140, 120, 20);
        add (info);

        fileField.setBounds(140, 140, 200, 20);
        add (fileField);

        browse.addActionListener (new BrowseListener());
        browse.setBounds(350, 140, 80, 20);
        add (browse);
        
        backButton.setBounds(240, 240, 80, 20);
        add(backButton);
        nextButton.setBounds(370, 240, 80, 20);
        add(nextButton);
    }
	
    public void actionPerformed(ActionEvent ev)
    {
        JCheckBox selectedCheckBox = (JCheckBox)ev.getSource();
        // Check boxes 0 and 1 are re-selected and a warning is shown whenever they are clicked;
        // only the third can be toggled.
        for(int i=0; i<NR_MANDATORY_FIELDS; ++i)
        {
            if(selectedCheckBox == checkBoxes[i]) 
            {
                selectedCheckBox.setSelected(true);
                JOptionPane.showMessageDialog(new ErrorFrame(), "This field is mandatory.", "Warning message", JOptionPane.WARNING_MESSAGE);
            }
        }
    }
    
    private class NextMouseListener extends MouseAdapter
    {
        public void mouseClicked (MouseEvent ev)
        {
            goToNextPanel();
        }
    }

    private class NextListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ev)
        {
            goToNextPanel();
        }
    }

    private class BackListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ev)
        {
            removeAll();
            validate();
            
            parent.getContentPane().removeAll();
            parent.add ("North", new LogoPanel ("images/logo.bmp"));
            // The same padded headers and sample records are passed back so the earlier screen can
            // be rebuilt.
            parent.getContentPane().add (new IdentificationPanel (parent, rf, fileName, fiftyRecords, fileHeaders));
            parent.centerFrame();
            parent.validate();
        }
    }
    
    private class BrowseListener implements ActionListener
    {
        public void actionPerformed (ActionEvent ev)
        {
            browseFile();
        }
    }

    public void browseFile()
    {
        // The save dialog is modal, so the path is examined only after the user closes it.
        int returnVal = chooser.showSaveDialog (parent);
        if (returnVal==JFileChooser.APPROVE_OPTION)
        {
            try
            {
                String st = chooser.getSelectedFile().getPath();
                // Tests the fourth character from the end. If it is a dot, the extension must be
                // exactly csv, compared case-sensitively, so out.CSV and out.txt are rejected.
                // Otherwise .csv is appended, so data.xlsx becomes data.xlsx.csv.
                if (st.substring(st.length()-4,st.length()-3).equals("."))
                {
                    if (!st.substring(st.length()-3,st.length()).equals("csv"))
                    {
                        JOptionPane.showMessageDialog(new ErrorFrame(), "OACoder only exports results in csv files.", "Error Message", JOptionPane.ERROR_MESSAGE);
                    }
                    else
                        fileField.setText (st);
                }
                else
                {
                    st += ".csv";
                    fileField.setText (st);
                }
            } catch(Exception e)
            {
                // Also reached for paths shorter than four characters, where substring throws.
                JOptionPane.showMessageDialog (new ErrorFrame(), "An error has occured, please select the file again.", "Error Message", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public void goToNextPanel()
    {
        // Only emptiness is checked here; a path typed straight into the field skips the Browse
        // extension checks.
        if (fileField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(new ErrorFrame(), "You must select a csv file to export, before you proceed.", "Error Message", JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            filePath = fileField.getText ();

            removeAll();
            validate();

            parent.getContentPane().removeAll();
            parent.add ("North", new LogoPanel ("images/logo.bmp"));
            
            // Read from the combo box rather than columnNr, so a selection the user changed takes
            // effect.
            indexVal = comboBoxes[0].getSelectedIndex();
            parent.setSize (500, 420);
            parent.getContentPane().add (new ProgressBarPanel (parent, rf, fileName, fiftyRecords, fileHeaders, filePath, columnNr, indexes, exportedCels, false, false));
            parent.validate();
        }
    }
    
    public int[] getIndexes(String[] headers)
    {
        int[] ind = new int[NR_IMPORT_FIELDS];
        for (int i=0; i<ind.length; i++)
            ind[i] = -1;
        // Scans from last to first, so in each slot the earliest matching header wins; for
        // example, headers ID, Postcode give ind[0] = 0. A header that passes the first test is
        // not tried against the others, and the tests match substrings, so Paid also counts.
        for(int i=headers.length-1; i>=0; --i)
        {
            if(headers[i].toLowerCase().indexOf("id")>-1 || headers[i].toLowerCase().indexOf("nr")>-1 || headers[i].toLowerCase().indexOf("#")>-1 || headers[i].toLowerCase().indexOf("post")>-1 || headers[i].toLowerCase().indexOf("Post")>-1)
                ind[0]=i;
            else if(headers[i].toLowerCase().indexOf("sur")>-1 || headers[i].toLowerCase().indexOf("last")>-1)
                ind[1]=i;
            else if(headers[i].toLowerCase().indexOf("fore")>-1 || headers[i].toLowerCase().indexOf("christian")>-1 || headers[i].toLowerCase().indexOf("first")>-1)
                ind[2]=i;
        }
        return ind;
    }
    
    public class TextFileFilter extends FileFilter
    {
        public boolean accept (File file)
        {
            // Directories are accepted so the chooser can still move between folders.
            return file.getName ().toLowerCase ().endsWith (".csv") || file.isDirectory();
        }
        public String getDescription ()
        {
            return "CSV File (*.csv)";
        }
    }
}
