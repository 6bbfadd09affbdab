/*
 * Screen that shows the chosen file's name and its first fifty records in a table under the
 * file's headers. Next replaces the window content with the IdentificationPanel, handing on the
 * same data.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Holds the preview data only so that Next can hand the same reader, file name, records and
 * headers on to the IdentificationPanel unchanged.
 */
public class ProcessTablePanel extends JPanel
{
    private Screen parent;
    private ReadFile rf;
    private String fileName;
    private String[][] fiftyRecords;
    private String[] fileHeaders;
    
    public ProcessTablePanel (Screen parent, ReadFile rf, String fileName, String[][] fiftyRecords, String[] fileHeaders)
    {
        setOpaque (true);
        setBackground (Color.WHITE);
        // The file name sits NORTH, the table fills CENTER so it takes the spare space, and the
        // right-aligned Next button sits SOUTH.
        setLayout (new BorderLayout());
        
        this.parent = parent;
        this.rf = rf;
        this.fileName = fileName;
        this.fiftyRecords = fiftyRecords;
        this.fileHeaders = fileHeaders;
        
        JLabel infoLabel = new JLabel ("File: " + fileName);
        infoLabel.setFont (new Font("SansSerif", Font.BOLD, 12));
        add (infoLabel, BorderLayout.NORTH);
        
        // Each inner array of fiftyRecords becomes one table row under fileHeaders. Disabling the
        // table stops the preview cells from being edited or selected.
        JTable table = new JTable (fiftyRecords, fileHeaders);
        table.setEnabled (false);
        add (new JScrollPane (table), BorderLayout.CENTER);
        
        JButton nextButton = new JButton (" Next >>");
        nextButton.addActionListener (new NextListener());
        JPanel buttonPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT));
        buttonPanel.setBackground (Color.WHITE);
        buttonPanel.add (nextButton);
        add (buttonPanel, BorderLayout.SOUTH);
    }
    
    private class NextListener implements ActionListener
    {
        public void actionPerformed (ActionEvent ev)
        {
            // This panel is emptied before it is dropped from the window.
            removeAll();
            validate();
            
            // Clearing the whole content pane also removes the logo, so it has to be added North
            // again on each screen change.
            parent.getContentPane().removeAll();
            parent.add ("North", new LogoPanel ("images/logo.bmp"));
            parent.getContentPane().add (new IdentificationPanel (parent, rf, fileName, fiftyRecords, fileHeaders));
            parent.centerFrame();
            // Validating after the content changes lays out the newly added panel so it appears.
            parent.validate();
        }
    }
}
