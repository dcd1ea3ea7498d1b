import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * One test a job of the MIDlet, through ConverterPro as the host starts it.
 */
public class ConverterProTest {

    @Test
    public void job1StartShowsTheValueForm() {
        Phone.start();
        assertEquals("Select 'Units' to get started", Phone.text(1));
        assertEquals("", Phone.field().getString());
        assertEquals("Norvale", Phone.midlet.getAppProperty("MIDlet-Vendor"));
        assertEquals("Converter Pro", Phone.midlet.getAppProperty("MIDlet-Name"));
        assertEquals("1.0.0", Phone.midlet.getAppProperty("MIDlet-Version"));
    }

    @Test
    public void job2ChooseUnitsAndGoBack() {
        Phone.start();
        Phone.press("Units");
        List category = (List) Phone.waitFor("Category");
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
        Phone.press("Back");
        Phone.waitFor("From length");
        Phone.press("Back");
        Phone.waitFor("Category");
        Phone.press("Back");
        Phone.waitFor("Convert length");

        Phone.units("length", "feet", "meters");
        assertEquals("feet to meters", Phone.text(1));
    }

    @Test
    public void job3ConvertByMultipliers() {
        Phone.start();
        assertEquals("5", Phone.convert("5"));

        Phone.units("length", "feet", "meters");
        assertEquals("0.9144", Phone.convert("3"));
        assertEquals("3 feet to meters", Phone.text(1));
        Phone.units("length", "meters", "yards");
        Phone.press("Convert");
        assertEquals("1", Phone.field().getString());
        assertEquals("0", Phone.convert(""));
        Phone.units("computer", "terabytes", "bytes");
        assertEquals("1099511627776", Phone.convert("1"));

        assertEquals("abc", Phone.convert("abc"));
        assertEquals("Not a numeric value!", Phone.text(1));
    }

    @Test
    public void job4Temperature() {
        Phone.start();
        Phone.units("temperature", "degrees Fahrenheit", "degrees Celsius");
        assertEquals("100", Phone.convert("212"));
        Phone.units("temperature", "degrees Celsius", "degrees Kelvin");
        assertEquals("373.15", Phone.convert("100"));
        Phone.units("temperature", "degrees Fahrenheit", "degrees Kelvin");
        assertEquals("373.15", Phone.convert("212"));
        Phone.units("temperature", "degrees Kelvin", "degrees Fahrenheit");
        assertEquals("80.33", Phone.convert("300"));
    }

    @Test
    public void job5NumberBase() {
        Phone.start();
        Phone.units("number base", "decimal (10)", "hexadecimal (16)");
        assertEquals("FF", Phone.convert("255"));
        Phone.units("number base", "hexadecimal (16)", "decimal (10)");
        assertEquals("255", Phone.convert("ff"));
        Phone.units("number base", "octal (8)", "decimal (10)");
        assertEquals("511", Phone.convert("777"));
        Phone.units("number base", "decimal (10)", "binary (2)");
        assertEquals("11111111", Phone.convert("255"));

        assertEquals("12.5", Phone.convert("12.5"));
        assertEquals("Not an integer value!", Phone.text(3));
    }

    @Test
    public void job7UseACustomConversion() {
        Phone.start();
        addCustom("Rate", "0.9");
        Phone.units("custom", "Rate (0.9)", null);
        assertEquals("Rate", Phone.text(1));
        assertEquals("90", Phone.convert("100"));
        assertEquals("Rate of 100", Phone.text(1));

        Phone.press("Custom");
        Phone.waitFor("Custom");
        Phone.press("Delete");
        Phone.waitFor("Delete");
        Phone.press("Yes");
        Phone.waitFor("Custom");
        Phone.press("Done");
        Phone.waitFor("Convert custom");
        assertEquals("100", Phone.convert("100"));
        assertEquals("No custom conversion to apply!", Phone.text(3));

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
        assertEquals("0.25", Phone.field().getString());

        Phone.type("0");
        Phone.press("Invert");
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
        assertEquals("37.777778", Phone.convert("100"));
        assertEquals("6", setup("2", "Cancel"));
        assertEquals("37.777778", Phone.convert("100"));
        setup("2", "Save");
        assertEquals("37.78", Phone.convert("100"));

        setup("-1", "Save");
        setup("", "Save");
        assertEquals("2", setup("2", "Cancel"));
    }

    /**
     * Opens Setup, enters the decimals, closes it with the command and returns what the form
     * showed when it opened.
     */
    private static String setup(String decimals, String command) {
        Phone.press("Setup");
        Phone.waitFor("Setup");
        String shown = Phone.field().getString();
        Phone.field().setString(decimals);
        Phone.press(command);
        Phone.waitFor("Convert temperature");
        return shown;
    }

    private static void addCustom(String name, String multiplier) {
        String valueTitle = ((Form) Phone.display().getCurrent()).getTitle();
        Phone.press("Custom");
        Phone.waitFor("Custom");
        Phone.press("Add");
        Form add = (Form) Phone.waitFor("Add");
        ((TextField) add.get(1)).setString(name);
        ((TextField) add.get(2)).setString(multiplier);
        Phone.press("Save");
        Phone.waitFor("Custom");
        Phone.press("Done");
        Phone.waitFor(valueTitle);
    }
}
