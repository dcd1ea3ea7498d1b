/*
 * Runs the MIDlet through Phone the way the host starts it, one test per job, and checks what its
 * screens then show. Each test begins with Phone.start, which gives a new instance and an empty
 * record store, so no test depends on another. Steps follow one pattern: press a command or choose
 * an entry by its label, then wait for the next screen by its title, because the screen changes
 * only after the host has handled the event. The helpers at the end each run a round trip that
 * starts on the Value form and returns to it. Job 13 uses Phone.restart instead, which keeps the
 * record store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * One test a job of the MIDlet, through ConverterPro as the host starts it.
 */
public class ConverterProTest {

    @Test
    public void job1StartShowsTheValueForm() {
        Phone.start();
        // Item 1 of the Value form is the status line; before any units are chosen it holds a
        // hint, and the field starts empty.
        assertEquals("Select 'Units' to get started", Phone.text(1));
        assertEquals("", Phone.field().getString());
        // These properties come from the JAD file that Phone.start passes to the headless host.
        assertEquals("Norvale", Phone.midlet.getAppProperty("MIDlet-Vendor"));
        assertEquals("Converter Pro", Phone.midlet.getAppProperty("MIDlet-Name"));
        assertEquals("1.0.0", Phone.midlet.getAppProperty("MIDlet-Version"));
    }

    @Test
    public void job2ChooseUnitsAndGoBack() {
        Phone.start();
        Phone.press("Units");
        List category = (List) Phone.waitFor("Category");
        // There are twelve categories, from weight to custom, and each entry has an image.
        assertEquals(12, category.size());
        assertEquals("weight", category.getString(0));
        assertEquals("custom", category.getString(11));
        for (int i = 0; i < category.size(); i++) {
            assertNotNull(category.getImage(i));
        }
        Phone.choose("length");
        List from = (List) Phone.waitFor("From length");
        assertEquals(11, from.size());
        assertEquals("centimeters", from.getString(0));
        assertEquals("yards", from.getString(10));
        Phone.choose("feet");
        Phone.waitFor("To length");
        // Back goes one screen at a time, To to From to Category to the Value form, whose title
        // already names length although no unit pair was finished.
        Phone.press("Back");
        Phone.waitFor("From length");
        Phone.press("Back");
        Phone.waitFor("Category");
        Phone.press("Back");
        Phone.waitFor("Convert length");

        Phone.units("length", "feet", "meters");
        // After a full choice, the status line reads "from to to".
        assertEquals("feet to meters", Phone.text(1));
    }

    @Test
    public void job3ConvertByMultipliers() {
        Phone.start();
        // With no units chosen yet, Convert leaves the value unchanged.
        assertEquals("5", Phone.convert("5"));

        Phone.units("length", "feet", "meters");
        // 3 feet × 0.3048 = 0.9144 meters, and the status line puts the input in front of the unit
        // pair.
        assertEquals("0.9144", Phone.convert("3"));
        assertEquals("3 feet to meters", Phone.text(1));
        Phone.units("length", "meters", "yards");
        // The field still holds 0.9144 meters, so Convert with meters to yards gives 0.9144 /
        // 0.9144 = 1.
        Phone.press("Convert");
        assertEquals("1", Phone.field().getString());
        // An empty field converts as zero.
        assertEquals("0", Phone.convert(""));
        Phone.units("computer", "terabytes", "bytes");
        // A terabyte counts as 2^40 bytes here, which is more than an int can hold.
        assertEquals("1099511627776", Phone.convert("1"));

        // Text that is not a number stays in the field, and the status line reports it.
        assertEquals("abc", Phone.convert("abc"));
        assertEquals("Not a numeric value!", Phone.text(1));
    }

    @Test
    public void job4Temperature() {
        Phone.start();
        Phone.units("temperature", "degrees Fahrenheit", "degrees Celsius");
        // (212 − 32) × 5 / 9 = 100.
        assertEquals("100", Phone.convert("212"));
        Phone.units("temperature", "degrees Celsius", "degrees Kelvin");
        assertEquals("373.15", Phone.convert("100"));
        Phone.units("temperature", "degrees Fahrenheit", "degrees Kelvin");
        // 212 °F is 100 °C, plus 273.15 gives the same 373.15 K as the line above.
        assertEquals("373.15", Phone.convert("212"));
        Phone.units("temperature", "degrees Kelvin", "degrees Fahrenheit");
        // (300 − 273.15) × 9 / 5 + 32 = 48.33 + 32 = 80.33.
        assertEquals("80.33", Phone.convert("300"));
    }

    @Test
    public void job5NumberBase() {
        Phone.start();
        Phone.units("number base", "decimal (10)", "hexadecimal (16)");
        // 255 = 15 × 16 + 15, and the result is written in upper case, while the next check gives
        // lower case as input.
        assertEquals("FF", Phone.convert("255"));
        Phone.units("number base", "hexadecimal (16)", "decimal (10)");
        assertEquals("255", Phone.convert("ff"));
        Phone.units("number base", "octal (8)", "decimal (10)");
        // 7 × 64 + 7 × 8 + 7 = 511.
        assertEquals("511", Phone.convert("777"));
        Phone.units("number base", "decimal (10)", "binary (2)");
        assertEquals("11111111", Phone.convert("255"));

        // A fraction is refused for number bases: the value stays in the field and the message
        // goes to item 3, not to the status line.
        assertEquals("12.5", Phone.convert("12.5"));
        assertEquals("Not an integer value!", Phone.text(3));
    }

    @Test
    public void job6ManageCustomConversions() {
        Phone.start();
        Phone.press("Custom");
        List custom = (List) Phone.waitFor("Custom");
        // The list is empty because start deletes the record store, and Cancel on Add leaves it
        // that way.
        assertEquals(0, custom.size());
        Phone.press("Add");
        Phone.waitFor("Add");
        Phone.press("Cancel");
        Phone.waitFor("Custom");
        assertEquals(0, custom.size());
        Phone.press("Done");
        Phone.waitFor("Value");

        addCustom("Rate", "0.9");
        addCustom("Fee", "2");
        Phone.press("Custom");
        Phone.waitFor("Custom");
        // Entries read "name (multiplier)" in the order they were added.
        assertEquals("Rate (0.9)", custom.getString(0));
        assertEquals("Fee (2)", custom.getString(1));
        deleteSelected("No");
        assertEquals(2, custom.size());
        // Choosing Fee selects it, so the Yes answer removes only that entry.
        Phone.choose("Fee (2)");
        deleteSelected("Yes");
        assertEquals(1, custom.size());
        assertEquals("Rate (0.9)", custom.getString(0));
        Phone.press("Done");
        Phone.waitFor("Value");

        // Rate plus Rate0 to Rate8 make ten entries; the list still has ten after Rate9, so the
        // count stops there.
        for (int i = 0; i < 10; i++) {
            addCustom("Rate" + i, "1");
        }
        Phone.press("Custom");
        Phone.waitFor("Custom");
        assertEquals(10, custom.size());
        assertEquals("Rate8 (1)", custom.getString(9));
    }

    @Test
    public void job7UseACustomConversion() {
        Phone.start();
        addCustom("Rate", "0.9");
        // Custom has no To list, so the entry chosen from From is the whole choice, and the status
        // line shows its name.
        Phone.units("custom", "Rate (0.9)", null);
        assertEquals("Rate", Phone.text(1));
        // 100 × 0.9 = 90, and the status line becomes "name of value".
        assertEquals("90", Phone.convert("100"));
        assertEquals("Rate of 100", Phone.text(1));

        Phone.press("Custom");
        Phone.waitFor("Custom");
        // The only entry is selected, so it is deleted, yet the form stays on the custom category.
        deleteSelected("Yes");
        Phone.press("Done");
        Phone.waitFor("Convert custom");
        // With no entry left, the value is kept and item 3 reports it.
        assertEquals("100", Phone.convert("100"));
        assertEquals("No custom conversion to apply!", Phone.text(3));

        // An empty multiplier is saved and listed as "Bad ()", but a conversion refuses it.
        addCustom("Bad", "");
        Phone.units("custom", "Bad ()", null);
        assertEquals("100", Phone.convert("100"));
        assertEquals("Not a numeric multiplier!", Phone.text(3));
    }

    @Test
    public void job8ClearEmptiesTheField() {
        Phone.start();
        Phone.type("12");
        Phone.press("Clear");
        assertEquals("", Phone.field().getString());
    }

    @Test
    public void job9Invert() {
        Phone.start();
        Phone.type("4");
        Phone.press("Invert");
        // 1 / 4 = 0.25.
        assertEquals("0.25", Phone.field().getString());

        Phone.type("0");
        Phone.press("Invert");
        // Zero can't be inverted, so the field keeps 0 and item 3 reports it.
        assertEquals("0", Phone.field().getString());
        assertEquals("Value can't be inverted!", Phone.text(3));
        Phone.type("abc");
        Phone.press("Invert");
        assertEquals("Not a numeric value!", Phone.text(3));
    }

    @Test
    public void job10SetupDecimals() {
        Phone.start();
        Phone.units("temperature", "degrees Fahrenheit", "degrees Celsius");
        // (100 − 32) × 5 / 9 = 37.777…, shown at the default six decimals.
        assertEquals("37.777778", Phone.convert("100"));
        // Setup shows the current 6, and Cancel leaves it in force.
        assertEquals("6", setup("2", "Cancel"));
        assertEquals("37.777778", Phone.convert("100"));
        setup("2", "Save");
        assertEquals("37.78", Phone.convert("100"));

        // Neither -1 nor an empty entry changes the setting, so Setup still shows 2.
        setup("-1", "Save");
        setup("", "Save");
        assertEquals("2", setup("2", "Cancel"));
    }

    @Test
    public void job11Help() {
        Phone.start();
        Phone.press("Help");
        Phone.waitFor("Help");
        // The help text begins with the product name.
        assertTrue(Phone.text(1).startsWith("Norvale Converter Pro enables you"));
        Phone.press("Close");
        Phone.waitFor("Value");
    }

    @Test
    public void job12About() {
        Phone.start();
        Phone.press("About");
        Phone.waitFor("About");
        assertTrue(Phone.text(1).startsWith("Norvale Converter Pro\nVersion 1.0.0\n(c) 2008, Norvale\n"));
        assertTrue(Phone.text(2).startsWith("\nPlatform: "));
        Phone.press("Close");
        Phone.waitFor("Value");
    }

    @Test
    public void job13ExitSavesAndTheNextStartShowsIt() {
        Phone.start();
        setup("3", "Save");
        addCustom("Rate", "0.9");
        Phone.press("Exit");
        // Exit saves the settings and the custom list, then ends the MIDlet, so the launcher no
        // longer holds a ConverterPro.
        assertFalse(Phone.launcher().getCurrentMIDlet() instanceof ConverterPro);

        // restart keeps the record store, so both saved values come back.
        Phone.restart();
        Phone.press("Setup");
        Phone.waitFor("Setup");
        assertEquals("3", Phone.field().getString());
        Phone.press("Cancel");
        Phone.waitFor("Value");
        Phone.press("Custom");
        assertEquals("Rate (0.9)", ((List) Phone.waitFor("Custom")).getString(0));
    }

    @Test
    public void job14ResumeKeepsTheScreenAndValues() throws Exception {
        Phone.start();
        Phone.type("42");
        Phone.press("Units");
        Phone.waitFor("Category");
        // Pausing and starting again through MIDletAccess, as the host does, must show the same
        // Category screen and keep the typed value.
        MIDletAccess access = MIDletBridge.getMIDletAccess(Phone.midlet);
        access.pauseApp();
        access.startApp();
        // The resumed display queues its screen change, so settle lets it run before the wait.
        Phone.settle();
        Phone.waitFor("Category");
        Phone.press("Back");
        Phone.waitFor("Value");
        assertEquals("42", Phone.field().getString());
    }

    @Test
    public void job15AlertsReturnToTheScreenUnderThem() {
        Form value = Phone.start();
        // The alert text is the exception's class name and then its message, and OK must return to
        // the very same form object.
        Phone.midlet.showException(new IllegalStateException("Broken"));
        Alert alert = (Alert) Phone.waitFor("Exception");
        assertEquals("java.lang.IllegalStateException Broken", alert.getString());
        Phone.press("OK");
        assertSame(value, Phone.waitFor("Value"));

        Phone.press("Units");
        Displayable category = Phone.waitFor("Category");
        Phone.midlet.showInfo("Saved");
        assertEquals("Saved", ((Alert) Phone.waitFor("Information")).getString());
        // A second alert returns to the screen under the first
        Phone.midlet.showInfo("Again");
        Phone.press("OK");
        assertSame(category, Phone.waitFor("Category"));
    }

    /**
     * Opens Setup, enters the decimals, closes it with the command and returns what the form
     * showed when it opened.
     */
    private static String setup(String decimals, String command) {
        // The Value form's title changes with the category, so the title is read here to wait for
        // the same screen afterwards.
        String valueTitle = Phone.display().getCurrent().getTitle();
        Phone.press("Setup");
        Phone.waitFor("Setup");
        // Read before the field is overwritten; this is the value returned.
        String shown = Phone.field().getString();
        Phone.field().setString(decimals);
        Phone.press(command);
        Phone.waitFor(valueTitle);
        return shown;
    }

    /**
     * Presses Delete on the Custom list and answers the question.
     */
    private static void deleteSelected(String answer) {
        // Delete first asks on a screen titled Delete, and either answer returns to Custom.
        Phone.press("Delete");
        Phone.waitFor("Delete");
        Phone.press(answer);
        Phone.waitFor("Custom");
    }

    /**
     * Adds a custom conversion through Custom and Add, from the Value form back to it.
     */
    private static void addCustom(String name, String multiplier) {
        // The cast means this must be called while the Value form is showing.
        String valueTitle = ((Form) Phone.display().getCurrent()).getTitle();
        Phone.press("Custom");
        Phone.waitFor("Custom");
        Phone.press("Add");
        // On the Add form, item 1 is the name field and item 2 the multiplier.
        Form add = (Form) Phone.waitFor("Add");
        ((TextField) add.get(1)).setString(name);
        ((TextField) add.get(2)).setString(multiplier);
        Phone.press("Save");
        Phone.waitFor("Custom");
        Phone.press("Done");
        Phone.waitFor(valueTitle);
    }
}
