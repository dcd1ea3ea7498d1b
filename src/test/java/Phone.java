import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.device.ui.CommandUI;

/**
 * Runs ConverterPro in MicroEmulator's headless host, as the phone starts it, and works its
 * screens as a user does: types into fields, chooses list entries and presses the commands that
 * the current screen holds.
 */
final class Phone {
    static ConverterPro midlet;

    /**
     * Starts a new instance of the MIDlet with an empty record store and returns its Value form.
     */
    static Form start() {
        if (MIDletBridge.getMicroEmulator() == null) {
            Headless.main(new String[] {"--appclassloader", "system", "ConverterPro",
                                        "--propertiesjad", "target/suite/ConverterPro.jad"});
        } else {
            midlet.destroyApp2(true);
            MIDletBridge.getRecordStoreManager().deleteStores();
            return restart();
        }
        return started();
    }

    /**
     * Starts the suite again in the same host, keeping the record store, as after an Exit.
     */
    static Form restart() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return started();
    }

    static Launcher launcher() {
        return ((Common) MIDletBridge.getMicroEmulator()).getLauncher();
    }

    private static Form started() {
        midlet = (ConverterPro) launcher().getCurrentMIDlet();
        return (Form) waitFor("Value");
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /**
     * Waits until the host shows a screen with the given title, and returns it.
     */
    static Displayable waitFor(String title) {
        Displayable current = null;
        for (int i = 0; i < 500; i++) {
            current = (display() == null) ? null : display().getCurrent();
            if (current != null && title.equals(current.getTitle())) {
                return current;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException ie) {
                throw new AssertionError(ie);
            }
        }
        throw new AssertionError("Screen \"" + title + "\" not shown; showing "
                                 + (current == null ? "nothing" : "\"" + current.getTitle() + "\""));
    }

    /**
     * Presses the command with the given label on the current screen.
     */
    static void press(String label) {
        Displayable current = display().getCurrent();
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                display().commandAction(command, current);
                settle();
                return;
            }
        }
        throw new AssertionError("No command " + label + " on \"" + current.getTitle() + "\"");
    }

    /**
     * Chooses the entry with the given text in the current list.
     */
    static void choose(String entry) {
        List list = (List) display().getCurrent();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                list.setSelectedIndex(i, true);
                display().commandAction(List.SELECT_COMMAND, list);
                settle();
                return;
            }
        }
        throw new AssertionError("No entry " + entry + " in \"" + list.getTitle() + "\"");
    }

    /**
     * Chooses a category and its units through Units, from the Value form back to it; to is null
     * for custom, which has no To list.
     */
    static void units(String category, String from, String to) {
        press("Units");
        waitFor("Category");
        choose(category);
        waitFor("From " + category);
        choose(from);
        if (to != null) {
            waitFor("To " + category);
            choose(to);
        }
        waitFor("Convert " + category);
    }

    /**
     * Types the text into the field of the current form: each key press reaches the form, as on
     * the phone, and the text is set as the phone's input method sets it.
     */
    static void type(String text) {
        for (int i = 0; i < text.length(); i++) {
            display().keyPressed(text.charAt(i));
            display().keyReleased(text.charAt(i));
        }
        settle();
        field().setString(text);
    }

    /**
     * Waits until the host has handled the events queued so far, and those that they queue in
     * turn, such as a screen's hiding after another is shown.
     */
    static void settle() {
        if (MIDletBridge.getMIDletContext(midlet) == null) {
            return;     // The MIDlet has ended
        }
        for (int round = 0; round < 2; round++) {
            final CountDownLatch handled = new CountDownLatch(1);
            display().getDisplay().callSerially(new Runnable() {
                public void run() {
                    handled.countDown();
                }
            });
            try {
                if (!handled.await(5, TimeUnit.SECONDS)) {
                    throw new AssertionError("The host no longer handles events");
                }
            } catch (InterruptedException ie) {
                throw new AssertionError(ie);
            }
        }
    }

    /**
     * Types the value into the Value form, presses Convert and returns what the field then holds.
     */
    static String convert(String value) {
        type(value);
        press("Convert");
        return field().getString();
    }

    /**
     * Returns the text field of the current form, the first that it holds.
     */
    static TextField field() {
        Form form = (Form) display().getCurrent();
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof TextField) {
                return (TextField) form.get(i);
            }
        }
        throw new AssertionError("No text field on \"" + form.getTitle() + "\"");
    }

    /**
     * Returns the text of the string item at the given position of the current form.
     */
    static String text(int item) {
        return ((StringItem) ((Form) display().getCurrent()).get(item)).getText();
    }
}
