/*
 * One test a job, through the panels as the program joins them: loading and preview, choosing the
 * postcode column, coding to the output file, and on the coding screen the last count, Cancel and
 * Statistics; then the CSV field rule that they rest on. Inputs are written to a temporary folder
 * and coded with the shipped csvFiles/Lookup.csv. Threads and timers are waited for by polling.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JobsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A header plus five records with the postcode in column 1. The expected output counts rest on
     * these: XYZ is the one invalid postcode, and B2 1AA is valid but absent from the lookup.
     */
    private static final String[] FIVE_RECORDS = {"Id,Postcode,Name", "1,AB10 1AA,Ann",
            "2,B2 1AA,Bob", "3,XYZ,Cy", "4,M1 1AA,Di", "5,AB10 1AB,Ed"};

    @Test
    public void loadShowsThePreviewAndLoadsTheLookup() throws Exception
    {
        // The postcode is put third so that the preview's column 2 is named Postcode.
        Screen screen = load(csv("Id,Name,Postcode", "1,Ann,AB10 1AA", "2,Bob,M1 1AA"));
        JTable table = find(screen.getContentPane(), JTable.class);
        assertEquals("Postcode", table.getColumnName(2));
        assertEquals("Bob", table.getValueAt(1, 1));
        // The expected 3 is the header line plus the two records.
        assertEquals(3, FileWaitPanel.totalRecords);
        assertEquals(10, FileWaitPanel.lookup.size());
        // The lookup key is the postcode with its space removed, so AB10 1AA is found as AB101AA.
        assertEquals("3c2", FileWaitPanel.lookup.get("AB101AA"));
    }

    @Test
    public void identificationStoresTheChosenColumn() throws Exception
    {
        Screen screen = new Screen();
        IdentificationPanel panel = identification(screen);
        // Index 2 is the Postcode header of the three columns that identification builds.
        find(panel, JComboBox.class).setSelectedIndex(2);
        click(panel, " Next >>");
        assertEquals(2, IdentificationPanel.indexVal);
        find(screen.getContentPane(), FinalPanel.class);

        // A fresh panel is built here. Its combo box starts at the static indexVal, so Back is
        // tested right after a Next.
        click(identification(screen), "<< Back ");
        find(screen.getContentPane(), ProcessTablePanel.class);
    }

    @Test
    public void codingWritesEveryRowFromTheChosenColumn() throws Exception
    {
        File out = new File(folder.getRoot(), "out.csv");
        // Row 4 has a quoted field holding a comma, and row 5 has an empty postcode and name. Both
        // check that coding keeps each row's fields whole.
        ProgressBarPanel progress = code(csv("Id,Postcode,Name", "1,AB10 1AA,Ann", "2,B2 1AA,Bob",
                "3,XYZ,Cy", "4,M1 1AA,\"Smith, Di\"", "5,,"), out);
        // Show CSV becomes enabled once writing has ended. The expected lines show the three codes
        // taken from the subgroup code, as in 3c2 giving 3, 3c and 3c2. VALID is 1 for a
        // well-formed postcode even when it is NOT FOUND, and the quoted field is written back
        // with its quotes.
        waitFor(() -> button(progress, "Show CSV").isEnabled());
        assertEquals(Arrays.asList("Id,Postcode,Name,Super Group,Group,Subgroup,VALID",
                "1,AB10 1AA,Ann,3,3c,3c2,1",
                "2,B2 1AA,Bob,NOT FOUND,NOT FOUND,NOT FOUND,1",
                "3,XYZ,Cy,NOT FOUND,NOT FOUND,NOT FOUND,0",
                "4,M1 1AA,\"Smith, Di\",8,8b,8b2,1",
                "5,,,NOT FOUND,NOT FOUND,NOT FOUND,0"), Files.readAllLines(out.toPath()));
    }

    @Test
    public void codingIntoAMissingFolderShowsTheError() throws Exception
    {
        // The folder named no does not exist, so the output file cannot be created. The error then
        // enables Close and leaves Cancel disabled.
        ProgressBarPanel progress = code(csv(FIVE_RECORDS), new File(folder.getRoot(), "no/out.csv"));
        waitFor(() -> button(progress, "Close  ").isEnabled());
        assertTrue(find(progress, JTextArea.class).getText().startsWith("Error occured: "));
        assertFalse(button(progress, " Cancel ").isEnabled());
    }

    @Test
    public void theLastCountIsTheNumberOfRecords() throws Exception
    {
        ProgressBarPanel progress = code(csv(FIVE_RECORDS), new File(folder.getRoot(), "out.csv"));
        JTextArea log = find(progress, JTextArea.class);
        waitFor(() -> log.getText().contains("completed!"));
        List<String> lines = Arrays.asList(log.getText().split("\n"));
        // The count printed just before the completion message must be 5, the records without the
        // header.
        int done = lines.indexOf("Postcode-to-OAC coding and file exporting completed!");
        assertEquals("5 records coded", lines.get(done - 1));
    }

    @Test
    public void cancelStopsTheWriter() throws Exception
    {
        // Three hundred thousand records keep the writer busy long enough for Cancel to land while
        // it is still writing.
        String[] lines = new String[300001];
        lines[0] = "Id,Postcode";
        for (int i = 1; i < lines.length; i++)
            lines[i] = i + ",AB10 1AA";
        File out = new File(folder.getRoot(), "out.csv");
        ProgressBarPanel progress = code(csv(lines), out);
        AbstractButton cancel = button(progress, " Cancel ");
        assertTrue(cancel.isEnabled());
        // invokeAndWait returns only after the Cancel listener has run, so the Statistics check
        // below sees its effect without polling.
        onEdt(cancel::doClick);
        assertTrue(button(progress, "Statistics").isEnabled());

        Thread.sleep(500);
        // Equal line counts half a second apart show that nothing is written after Cancel. A count
        // below the input's lines shows the writer stopped early.
        int written = Files.readAllLines(out.toPath()).size();
        Thread.sleep(500);
        assertEquals(written, Files.readAllLines(out.toPath()).size());
        assertTrue(written < lines.length);
    }

    @Test
    public void statisticsShowsTheCountsOfTheOutput() throws Exception
    {
        ProgressBarPanel progress = code(csv(FIVE_RECORDS), new File(folder.getRoot(), "out.csv"));
        Screen screen = (Screen) SwingUtilities.getWindowAncestor(progress);
        AbstractButton statistics = button(progress, "Statistics");
        waitFor(statistics::isEnabled);
        onEdt(statistics::doClick);
        StatisticsPanel panel = find(screen.getContentPane(), StatisticsPanel.class);
        // The TreeMap gives the groups in key order 1, 3, 8. The two NOT FOUND rows are B2 1AA and
        // XYZ, and XYZ is the only record with VALID 0.
        assertEquals("Super Group 1: 1 records\nSuper Group 3: 1 records\nSuper Group 8: 1 records\n"
                + "NOT FOUND: 2 records\nVALID 1: 4 records\nVALID 0: 1 records\n",
                find(panel, JTextArea.class).getText());
    }

    @Test
    public void commaDivisionSplitsFields()
    {
        assertArrayEquals(new String[] {"1", "Ann", "AB10 1AA"},
                new CommaDivision("1,Ann,AB10 1AA").getLineParts());
        assertArrayEquals(new String[] {"1", "Smith, Bob", "x"},
                new CommaDivision("1,\"Smith, Bob\",x").getLineParts());
        // Commas inside quotes do not split a field, however many there are.
        assertArrayEquals(new String[] {"a,b,c,d", "e"},
                new CommaDivision("\"a,b,c,d\",e").getLineParts());
        // A doubled quote inside a quoted field becomes a single quote character.
        assertArrayEquals(new String[] {"say hi", "z"},
                new CommaDivision("\"say \"\"hi\"\"\",z").getLineParts());
        assertArrayEquals(new String[] {"4", ",Di", "y"},
                new CommaDivision("4,\",Di\",y").getLineParts());
    }

    /** Writes the lines to a new CSV file in the temporary folder. */
    private File csv(String... lines) throws Exception
    {
        File file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList(lines));
        return file;
    }

    /** Loads the file as the start does, and waits for the preview. */
    private Screen load(File file)
    {
        Screen screen = new Screen();
        screen.getContentPane().add(new FileWaitPanel(screen, null, file.getPath(), 0));
        waitFor(() -> contains(screen.getContentPane(), ProcessTablePanel.class));
        return screen;
    }

    /** Shows an IdentificationPanel of three columns on the screen. */
    private IdentificationPanel identification(Screen screen)
    {
        IdentificationPanel panel = new IdentificationPanel(screen, null, "in.csv",
                new String[][] {{"1", "Ann", "AB10 1AA"}}, new String[] {"Id", "Name", "Postcode"});
        screen.getContentPane().removeAll();
        screen.getContentPane().add(panel);
        return panel;
    }

    /** Loads the file, takes its second column as the postcodes and starts coding into out. */
    private ProgressBarPanel code(File file, File out) throws Exception
    {
        // load waits for the preview, so by then FileWaitPanel has filled the lookup that coding
        // uses.
        Screen screen = load(file);
        // The file is read again only to get the fifty records and headers that the real flow
        // hands to FinalPanel.
        ReadUserFile read = new ReadUserFile(file.getPath());
        read.read();
        // Column 1 of the test files holds the postcodes, and the coding reads this index when
        // Next is clicked.
        IdentificationPanel.indexVal = 1;
        FinalPanel panel = new FinalPanel(screen, null, file.getPath(), read.getFirstFiftyRecords(),
                read.getFileHeaders());
        // fileField gives the output path that Next writes to.
        panel.fileField.setText(out.getPath());
        click(panel, " Next >>");
        return find(screen.getContentPane(), ProgressBarPanel.class);
    }

    private static void click(Container panel, String text) throws Exception
    {
        AbstractButton button = button(panel, text);
        onEdt(button::doClick);
    }

    private static AbstractButton button(Container panel, String text)
    {
        // Only the container's direct children are searched, so the button must be added straight
        // to that panel.
        for (Component c : panel.getComponents())
            if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(text))
                return (AbstractButton) c;
        throw new AssertionError("no button " + text);
    }

    private static void onEdt(Runnable action) throws Exception
    {
        SwingUtilities.invokeAndWait(action);
    }

    private static boolean contains(Container container, Class<?> type)
    {
        return search(container, type) != null;
    }

    private static <T> T find(Container container, Class<T> type)
    {
        T found = search(container, type);
        if (found == null)
            throw new AssertionError("no " + type.getName());
        return found;
    }

    private static <T> T search(Container container, Class<T> type)
    {
        // The search is depth-first and returns the first match, so a container of the wanted type
        // is returned before anything inside it.
        for (Component c : container.getComponents())
        {
            if (type.isInstance(c))
                return type.cast(c);
            if (c instanceof Container)
            {
                T found = search((Container) c, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition)
    {
        // Polling every 50 milliseconds, the test fails after 30 seconds. An interrupt ends the
        // wait quietly and leaves the next assertion to catch the state.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
    }
}
