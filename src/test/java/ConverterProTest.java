import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;

import org.junit.Test;

/**
 * One test a job of the MIDlet, through ConverterPro as the host starts it.
 */
public class ConverterProTest {

    @Test
    public void job1StartShowsTheValueForm() {
        Form value = Phone.start();
        assertEquals("Select 'Units' to get started", Phone.text(1));
        assertEquals("", Phone.field().getString());
        assertEquals("Norvale", Phone.midlet.getAppProperty("MIDlet-Vendor"));
        assertEquals("Converter Pro", Phone.midlet.getAppProperty("MIDlet-Name"));
        assertEquals("1.0.0", Phone.midlet.getAppProperty("MIDlet-Version"));
    }
}
