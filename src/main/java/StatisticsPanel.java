/*
 * Shows the statistics of an output file written by FileWritePostcodes: the number of coded
 * records in each Super Group, the number NOT FOUND, and the numbers with VALID 1 and 0. The four
 * coded columns are the last four of each row; a file that cannot be read is reported in the text.
 */
import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class displays a panel with the counts of a coded output file.
 *
 */
public class StatisticsPanel extends JPanel {

    /**
     * Constructor for StatisticsPanel
     * 
     * @param fName
     *            the output file written by FileWritePostcodes
     */
    public StatisticsPanel(String fName) {
        setOpaque(true);
        setBackground(Color.WHITE);
        setLayout(null);

        JLabel main = new JLabel("Statistics");
        main.setFont(new Font("SansSerif", Font.BOLD, 20));
        main.setBounds(100, 10, 400, 50);
        add(main);

        JTextArea statOutput = new JTextArea();
        statOutput.setEditable(false);
        statOutput.setText(countRecords(fName));
        JScrollPane scrollPane = new JScrollPane(statOutput);
        scrollPane.setBounds(100, 70, 400, 300);
        add(scrollPane);
    }

    /**
     * This method counts the records of the output file by Super Group and
     * by VALID flag.
     * @param fName the output file
     * @return the counts, one per line
     */
    public static String countRecords(String fName) {
        Map<String, Integer> superGroups = new TreeMap<String, Integer>();
        int notFound = 0;
        int valid = 0;
        int notValid = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(fName));
            String line = reader.readLine(); // the header
            while ((line = reader.readLine()) != null) {
                String[] cells = new CommaDivision(line).getLineParts();
                String superGroup = cells[cells.length - 4];
                if (superGroup.equals("NOT FOUND"))
                    notFound++;
                else
                    superGroups.merge(superGroup, 1, Integer::sum);
                if (cells[cells.length - 1].equals("1"))
                    valid++;
                else
                    notValid++;
            }
            reader.close();
        } catch (IOException ioe) {
            return "The file " + fName + " could not be read: " + ioe;
        }
        String temp = "";
        for (Map.Entry<String, Integer> entry : superGroups.entrySet())
            temp = temp + "Super Group " + entry.getKey() + ": " + entry.getValue() + " records\n";
        return temp + "NOT FOUND: " + notFound + " records\n"
                + "VALID 1: " + valid + " records\n"
                + "VALID 0: " + notValid + " records\n";
    }
}
