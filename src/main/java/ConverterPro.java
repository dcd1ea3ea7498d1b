/*
 * Runs a unit converter as a MIDlet, with screens built on demand and every command routed through
 * commandAction, which switches screens by checking which cached screen and command fired. The
 * user goes from the value form through Units to the category, From and To lists, and then back to
 * the value form. From then on, each Convert reads the three list selections and the value field
 * again and writes the result into that field. Custom conversions sit in a fixed ten-slot customs
 * array, counted by customCount, and are saved with the decimals setting through prefs when the
 * app exits. startApp must run old_con, which builds the unit table, alerts and custom slots,
 * before old_sa shows the first screen and loads preferences into those slots.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStoreException;

public class ConverterPro
extends MIDlet
implements CommandListener {
    /**
     * Built in old_con from the MIDlet-Vendor and MIDlet-Name application properties, and shown as
     * the first line of the About text.
     */
    private String appTitle;
    /**
     * Set to true in old_con. populateCategories reads it to decide whether categoryIcons keeps
     * each loaded small icon or stores null. When false, the From and To lists lose their icons,
     * but the category list itself still shows them.
     */
    private boolean showIcons;
    /**
     * Guards old_sa and old_da. The first screen and the preference load happen only once while
     * running, and preferences are saved only once even when exitMIDlet and the lifecycle
     * destroyApp both reach old_da.
     */
    private boolean running;
    /**
     * Set by showException and showInfo only when the current screen is not an Alert. A second
     * alert shown on top of the first therefore still returns to the underlying screen, not to the
     * earlier alert.
     */
    private Displayable previousDisplay;
    /**
     * Holds the text "1" followed by as many zeros as the capped decimals setting; updateScale
     * replaces it whenever decimals may have changed. formatValue passes it into every result it
     * formats.
     */
    private e scale;
    private boolean unitsChosen;		// true once the units to convert have been chosen
    public Alert exceptionAlert;	// Error alert
    public Alert infoAlert;			// Information alert
    /**
     * Created lazily by loadPreferences or savePreferences under the store name "preferences". It
     * holds the "decimals" key and the ten keys Custom0 through Custom9.
     */
    private b prefs;

    private int decimals;			// Max number of decimals
    private int customCount;		// Number of actual custom conversions
    /**
     * Ten slots are allocated once in old_con and then changed in place. Only indices below
     * customCount are live, and deleteCustom shifts entries down so the live ones stay packed from
     * index 0.
     */
    private CustomRecord[] customs;

	/**
	 * Each screen, item and command field below starts as null and is created once by its get_
	 * method. commandAction compares incoming screens and commands by reference against these
	 * fields, so a screen's events are recognised only after its getter has built it.
	 */
	private Form valueForm;
	private TextField valueField;
	private Command convertCommand;
	private Command unitsCommand;
	private Command aboutCommand;
	private Command helpCommand;
	private Form helpForm;
	private StringItem helpText;
	private Command helpCloseCommand;
	private Form aboutForm;
	private StringItem aboutInfo;
	private Command aboutCloseCommand;
	private Form customAddForm;
	private TextField customNameField;
	private TextField customMultiplierField;
	private Command customCommand;
	private List customList;
	private Command customEditCommand;
	private Command customSaveCommand;
	private Command customCancelCommand;
	private Command customAddCommand;
	private Command customDeleteCommand;
	private Command customDoneCommand;
	private List categoryList;
	private Command categoryNextCommand;
	private ImageItem valueImage;
	private Command exitCommand;
	private StringItem valueText;
	private StringItem valueStatus;
	private ImageItem aboutImage;
	private ImageItem helpImage;
	private Image lAppIcon;
	private Command categoryBackCommand;
	private Command clearCommand;
	private Command invertCommand;
	private Form setupForm;
	private Command setupCommand;
	private TextField decimalsField;
	private Command setupCancelCommand;
	private Command setupSaveCommand;
	private StringItem deviceInfo;
	private List fromList;
	private List toList;
	private Command fromBackCommand;
	private Command toBackCommand;
	private Command okCommand;
	private Command backCommand;
	private Form deleteForm;
	private Command deleteYesCommand;
	private Command deleteNoCommand;
	private StringItem deleteText;
	private ImageItem addImageItem;
	private Image customImage;
	private ImageItem deleteImageItem;

	// List of the 12 unit categories that are available.
    private static final String[] CATEGORY_NAMES = {
        "weight",
        "length",
        "area",
        "volume",
        "speed",
        "time",
        "temperature",
        "pressure",
        "angle",
        "computer",
    	"number base",
    	"custom"
    };

    // Suffixes for icon filenames.
    private static final String[] ICON_SUFFIXES = {
        "Weight",
        "Length",
        "Area",
        "Volume",
        "Speed",
        "Time",
        "Temperature",
        "Pressure",
        "Angle",
        "Computer",
        "NumberBase",
        "Custom"
    };

	// Radixes of the number base units
	private static final int[] BASES = {2, 8, 10, 16};

    // Icons for the categories [0-11]; null entries when icons are disabled.
	private static Image[] categoryIcons = new Image[12];

    // [category][unit]; filled in initData
    private ConverterUnit[][] units;

    /**
     * Loads the custom icon and shows the value form
     */
    private void showInitialScreen() {
        // Nothing else sets customImage, so this call must come before the first get_formCustomAdd
        // or get_formCustomDelete.
        try {
            // customImage must be loaded before get_imageCustomAdd and get_imageCustomDelete first
            // run, since those ImageItems keep the image they were built with. A missing file
            // leaves it null, and those forms show no image.
            customImage = Image.createImage("/res/LIconCustom.png");
        } catch (IOException ioe) {
            // Only printed. Startup continues, and the value form opens whether or not the image
            // loaded.
            ioe.printStackTrace();
        }
        // get_formValue builds the form with its four items and nine commands on the first call.
        // old_sa calls this before loadPreferences, so the form appears first and the stored
        // decimals and custom conversions are loaded immediately after.
        getDisplay().setCurrent(get_formValue());
    }

    /**
     * Returns the display associated with this MIDlet
     * @return the display associated with this MIDlet
     */
    public Display getDisplay() {
        // Asks the platform each time instead of caching. Display.getDisplay returns the single
        // Display owned by this MIDlet, so repeated calls are cheap and all refer to the same
        // screen stack.
        return Display.getDisplay(this);
    }

    /**
     * Exits this MIDlet, saving the preferences first.
     */
    public void exitMIDlet() {
        // Setting the current screen to null before tearing down keeps the form from receiving
        // further commands during shutdown.
        getDisplay().setCurrent(null);
        // Saves preferences through old_da while running is still true, then clears it, so a later
        // lifecycle destroyApp call does not save a second time.
        destroyApp2(false);
        // The application manager is notified here only if fp_notifyDestroyed returns false;
        // otherwise that call's own handling stands.
        notifyDestroyed2();
    }

    /**
     * Handles all events coming from the GUI.
     * @param c the command pressed
     * @param s the screen where the event was pressed
     */
    public void commandAction(Command c, Displayable s) {
    // Dispatches first by which screen sent the event and then by which command was pressed. Any
    // pair that matches no branch, such as a command arriving from a screen that has not been
    // built yet, is ignored without notice.
    if (s == valueForm) {
        if (c == aboutCommand) {
            getDisplay().setCurrent(get_formAbout());
        }
        else if (c == convertCommand) {
            // unitsChosen becomes true only in showConversion, so Convert does nothing until units
            // have been chosen once. The result replaces the entered text, so repeated Convert
            // presses chain on the previous result.
            if (unitsChosen) {
                // When computeConversion fails to parse the input, it returns the entered text
                // unchanged. The field therefore keeps what was typed, and only the status line or
                // the description text shows what went wrong.
                valueField.setString(computeConversion());
            }
        }
        else if (c == unitsCommand) {
            // The category list is filled the first time its getter runs. Later visits reuse it,
            // so the previously selected category remains selected.
            getDisplay().setCurrent(get_listCategory());
        }
        else if (c == helpCommand) {
            getDisplay().setCurrent(get_formHelp());
        }
        else if (c == customCommand) {
            getDisplay().setCurrent(get_listCustom());
            // Runs after the list is made current, and appends one entry per stored conversion, so
            // conversions added or deleted since the last visit are shown.
            refreshCustomList();
        }
        else if (c == exitCommand) {
            exitMIDlet();
        }
        else if (c == clearCommand) {
            // Only the typed value is emptied. The chosen units, the description line and
            // unitsChosen stay as they were, so the next Convert reuses the same conversion.
            valueField.setString("");
        }
        else if (c == invertCommand) {
            // Works on whatever is in the field, regardless of whether units have been chosen, and
            // replaces the field with the formatted inverse.
            invertValue();
        }
        else if (c == setupCommand) {
            getDisplay().setCurrent(get_formSetup());
            // Must follow get_formSetup, because showSetupValues writes into decimalsField and
            // that field is created by the form's getter. Reversing the two calls on the first
            // visit would dereference a null field.
            showSetupValues();
        }
    }
    else if (s == helpForm) {
        if (c == helpCloseCommand) {
            // Closing Help only switches screens; nothing on the value form is reset.
            getDisplay().setCurrent(get_formValue());
        }
    }
    else if (s == aboutForm) {
        if (c == aboutCloseCommand) {
            // Closing About only switches back; the About text was fixed when the form was first
            // built.
            getDisplay().setCurrent(get_formValue());
        }
    }
    else if (s == customAddForm) {
        if (c == customCancelCommand) {
            // Cancel discards the typed name and multiplier without touching customs or
            // customCount.
            getDisplay().setCurrent(get_listCustom());
        }
        else if (c == customSaveCommand) {
            // The screen switches first, and then addCustom copies the two fields into the next
            // free slot and rebuilds the list. When all ten slots are used, the input is dropped
            // and the list is simply rebuilt.
            getDisplay().setCurrent(get_listCustom());
            addCustom();
        }
    }
    else if (s == customList) {
        if (c == customAddCommand) {
            // get_formCustomAdd creates both text fields, so they can be cleared right after it.
            // The same fields are reused for every Add, and without the reset the previous entry
            // would still be in them.
            getDisplay().setCurrent(get_formCustomAdd());
            customNameField.setString("");
            customMultiplierField.setString("");
        }
        else if (c == customDeleteCommand) {
            // Delete is ignored when no conversions exist. Otherwise the confirmation form opens;
            // which entry is removed is decided later by customList's selection at the moment Yes
            // is pressed.
            if (customCount > 0) {
                getDisplay().setCurrent(get_formCustomDelete());
            }
        }
        else if (c == customDoneCommand) {
            // Done returns to the value form. Any current custom conversion choice stays as
            // recorded by showConversion.
            getDisplay().setCurrent(get_formValue());
        }
    }
    else if (s == categoryList) {
        if (c == List.SELECT_COMMAND) {
            // The selected index is the same as the index into CATEGORY_NAMES, ICON_SUFFIXES and
            // units, because populateCategories appends categories in that order. selectCategory
            // fills the From list before that list is shown.
            selectCategory(categoryList.getSelectedIndex());
            getDisplay().setCurrent(get_listFrom());
        }
        else if (c == categoryBackCommand) {
            // Going back from categories leaves the From and To lists as they were filled last.
            getDisplay().setCurrent(get_formValue());
        }
    }
    else if (s == setupForm) {
        if (c == setupCancelCommand) {
            // Cancel leaves decimals and scale as they were; the edited text in decimalsField is
            // overwritten by showSetupValues on the next visit.
            getDisplay().setCurrent(get_formValue());
        }
        else if (c == setupSaveCommand) {
            // The display switches before saveSetup parses the field. Invalid or negative input is
            // ignored, and the previous setting stays.
            getDisplay().setCurrent(get_formValue());
            saveSetup();
        }
    }
    else if (s == toList) {
        if (c == toBackCommand) {
            // Back returns to the From list, which keeps its contents and selection for the
            // current category.
            getDisplay().setCurrent(get_listFrom());
        }
        else if (c == List.SELECT_COMMAND) {
            // The three indices are read at this moment, but showConversion only updates the
            // description and sets unitsChosen. computeConversion reads the list selections again
            // on every Convert, so changing a list later changes the next result.
            getDisplay().setCurrent(get_formValue());
            showConversion(categoryList.getSelectedIndex(), fromList.getSelectedIndex(), toList.getSelectedIndex());
        }
    }
    else if (s == fromList) {
        if (c == List.SELECT_COMMAND) {
            // Index 11 is the custom category. Its conversions carry a single multiplier, so the
            // flow skips the To list and goes straight to the value form.
            if (categoryList.getSelectedIndex() != 11) {
                // Normal conversion
                getDisplay().setCurrent(get_listTo());
            }
            else {
                // Custom conversion
                getDisplay().setCurrent(get_formValue());
                // populateTo appends nothing to toList for the custom category. The third argument
                // is passed along, but showConversion uses only the from index in this case.
                showConversion(categoryList.getSelectedIndex(), fromList.getSelectedIndex(), toList.getSelectedIndex());
            }
        }
        else if (c == fromBackCommand) {
            // Back from the From list shows the categories again, with the last chosen category
            // still selected.
            getDisplay().setCurrent(get_listCategory());
        }
    }
    else if (s == deleteForm) {
        if (c == deleteYesCommand) {
            // deleteCustom runs before the switch and reads customList's current selection. The
            // confirmation form does not change that selection, so the entry removed is the one
            // highlighted when Delete was pressed.
            deleteCustom();
            getDisplay().setCurrent(get_listCustom());
        }
        else if (c == deleteNoCommand) {
            // No leaves customs untouched and returns to the list.
            getDisplay().setCurrent(get_listCustom());
        }
    }
    }
    
    
    
	/**
	* Returns an initiliazed instance of valueForm component.
	* @return the initialized component instance
	*/
	public Form get_formValue() {
		if (valueForm == null) {
			// Items appear top to bottom as category icon, conversion description, editable value
			// and status line. computeConversion and invertValue write to the last three.
			valueForm = new Form("Value", new Item[] { get_imageValue(), get_stringValue(), get_textValue(), get_stringValueStatus() });
			// Lower priority numbers mark more important commands under MIDP. Convert at 10
			// therefore comes first and is the likeliest to get a softkey, while Exit at 1000
			// comes last.
			valueForm.addCommand(get_cmdValueConvert());
			valueForm.addCommand(get_cmdValueHelp());
			valueForm.addCommand(get_cmdValueAbout());
			valueForm.addCommand(get_cmdValueUnits());
			valueForm.addCommand(get_cmdValueCustom());
			valueForm.addCommand(get_cmdValueExit());
			valueForm.addCommand(get_cmdValueClear());
			valueForm.addCommand(get_cmdValueInvert());
			valueForm.addCommand(get_cmdValueSetup());
			// With this MIDlet as listener, every command on this form reaches commandAction with
			// s equal to valueForm.
			valueForm.setCommandListener(this);
		}
		return valueForm;
	}



    public Command get_cmdValueConvert() {
        if (convertCommand == null) {
                // Priority 10 is the lowest number among the value form's commands, so the device
                // ranks Convert ahead of Units, Clear, Invert, Custom, Setup, Help, About and
                // Exit.
                convertCommand = new Command("Convert", Command.SCREEN,10);
        }
        return convertCommand;
    }



    public Command get_cmdValueUnits() {
        if (unitsCommand == null) {
                // Priority 20 places Units right after Convert. It opens the category list, which
                // starts the category, From and To selection flow.
                unitsCommand = new Command("Units", Command.SCREEN,20);
        }
        return unitsCommand;
    }



    public Command get_cmdValueAbout() {
        if (aboutCommand == null) {
                // Priority 70 puts About near the end of the command set, just before Exit.
                aboutCommand = new Command("About", Command.SCREEN,70);
        }
        return aboutCommand;
    }



    public Command get_cmdValueHelp() {
        if (helpCommand == null) {
                // This constructor takes a short and a long label; both are "Help" here. Priority
                // 60 places it between Setup and About.
                helpCommand = new Command("Help","Help",Command.SCREEN,60);
        }
        return helpCommand;
    }
    
	/**
	* Returns an initiliazed instance of helpForm component.
	* @return the initialized component instance
	*/
	public Form get_formHelp() {
		if (helpForm == null) {
			// The form holds only the shared application icon and the fixed help text. Both items
			// are built once through their getters.
			helpForm = new Form("Help", new Item[] { get_imageHelp(), get_stringHelp() });
			helpForm.addCommand(get_cmdHelpClose());
			helpForm.setCommandListener(this);
		}
		return helpForm;
	}

	/**
	* Returns an initiliazed instance of helpText component.
	* @return the initialized component instance
	*/
	public StringItem get_stringHelp() {
		if (helpText == null) {
			// Fixed text that is never changed afterwards. Its stated limit of ten custom
			// conversions matches the size of customs and the check in addCustom.
			helpText = new StringItem("", "Norvale Converter Pro enables you to quickly and easily convert between popular units (including those you specify on your own) and number bases. It can be quite useful on trips, when faced with foreign units that you can't convert in your head. The number base conversion is very useful when developing software or dealing with color values in web design etc. Custom conversions can be used for lacking units as well as for currency conversion etc.\n\nCommands (note that these may appear as softkeys or in a menu depending on phone):\n* Convert: Converts the entered value according to the Units settings\n* Units: Selects unit category and from/to units\n* Clear: Clears the value field for new input\n* Invert: Inverts the value (1/x)\n* Custom: Manages (adds/deletes) custom conversions; see more below\n* Setup: Sets number of decimals\n* Help: Help information\n* About: Information about the application\n* Exit: Exits Converter Pro\n\nUsage:\n1. Select Units in the menu.\n2. Select a Category.\n3. Select From and To units.\n4. Enter a value in Value.\n5. Select Convert.\nYou can repeat the same conversion on a new value from step 4, or choose a new type of conversion from step 1.\n\nCustom enables you to add up to 10 own conversions based on multiplication, e.g. for currencies and map scales.\n\nUsage of Custom:\n* Select Custom in the menu.\n* Either Add new or Delete existing conversions.\n* When adding a new conversion you specify a Name for the conversion and a Multiplier value.\n* These conversions are then selected by choosing Custom in the Category list.\n\nCategory and From/To Units are remembered, so you can quickly make several conversions using the same settings. Also, the last value converted will be used as the new value for the next conversion.\n\nNote that the 'work'-related times are approximate, assuming 8 hours per work day, 5 days per week etc, e.g. useful for preliminary project planning and similar.");
		}
		return helpText;
	}

    public Command get_cmdHelpClose() {
        if (helpCloseCommand == null) {
                // Uses type OK with priority 1, the only command on the Help form, so
                // commandAction maps it straight back to the value form.
                helpCloseCommand = new Command("Close",Command.OK,1);
        }
        return helpCloseCommand;
    }
    
	/**
	* Returns an initiliazed instance of aboutForm component.
	* @return the initialized component instance
	*/
	public Form get_formAbout() {
		if (aboutForm == null) {
			// The two StringItems must exist before setAboutText and setDeviceInfo write into
			// them, which is why those calls come after the form is assembled.
			aboutForm = new Form("About", new Item[] { get_imageAbout(), get_stringAboutInformation(), get_stringDeviceInformation() });
			aboutForm.addCommand(get_cmdAboutClose());
			aboutForm.setCommandListener(this);
                // Both texts are set only when the form is first built, so application and device
                // details are captured once per run.
                setAboutText();
                setDeviceInfo();
		}
		return aboutForm;
	}

	/**
	* Returns an initiliazed instance of aboutInfo component.
	* @return the initialized component instance
	*/
	public StringItem get_stringAboutInformation() {
		if (aboutInfo == null) {
			// Created with no label and no text; setAboutText fills it the first time
			// get_formAbout runs.
			aboutInfo = new StringItem(null, null);
		}
		return aboutInfo;
	}

    public Command get_cmdAboutClose() {
        if (aboutCloseCommand == null) {
                // Shares the label "Close" with the Help form's command but is a separate object,
                // so commandAction can tell the two apart by reference.
                aboutCloseCommand = new Command("Close", Command.OK,1);
        }
        return aboutCloseCommand;
    }
    
	/**
	* Returns an initiliazed instance of customAddForm component.
	* @return the initialized component instance
	*/
	public Form get_formCustomAdd() {
		if (customAddForm == null) {
			// The image item is built from customImage, which showInitialScreen loaded earlier.
			// The name and multiplier fields are reset by commandAction each time Add opens the
			// form.
			customAddForm = new Form("Add", new Item[] { get_imageCustomAdd(), get_textCustomName(), get_textCustomMultiplier() });
			customAddForm.addCommand(get_cmdCustomSave());
			customAddForm.addCommand(get_cmdCustomCancel());
			// Save and Cancel on this form are both handled in the customAddForm branch of
			// commandAction.
			customAddForm.setCommandListener(this);
		}
		return customAddForm;
	}

	/**
	* Returns an initiliazed instance of customNameField component.
	* @return the initialized component instance
	*/
	public TextField get_textCustomName() {
		if (customNameField == null) {
			// Accepts any text up to 120 characters. addCustom stores the name exactly as typed,
			// and savePreferences later joins it to the multiplier with a '|' character.
			customNameField = new TextField("Name", "", 120,TextField.ANY);
		}
		return customNameField;
	}

	/**
	* Returns an initiliazed instance of customMultiplierField component.
	* @return the initialized component instance
	*/
	public TextField get_textCustomMultiplier() {
		if (customMultiplierField == null) {
			// The DECIMAL constraint limits what can be typed, but the value is stored as text and
			// parsed only when a custom Convert runs. A multiplier that does not parse is reported
			// then as "Not a numeric multiplier!".
			customMultiplierField = new TextField("Multiplier", null, 120,TextField.DECIMAL);
		}
		return customMultiplierField;
	}

    public Command get_cmdValueCustom() {
        if (customCommand == null) {
                // Priority 50 places Custom after Invert and before Setup. The command opens the
                // managed list of user-defined conversions.
                customCommand = new Command("Custom","Custom",Command.SCREEN,50);
        }
        return customCommand;
    }
    
	/**
	* Returns an initiliazed instance of customList component.
	* @return the initialized component instance
	*/
	public List get_listCustom() {
		if (customList == null) {
			// Starts with one placeholder entry labelled "empty" and no image. refreshCustomList,
			// called whenever the Custom command opens the list, appends one entry per stored
			// conversion.
			customList = new List("Custom", Choice.IMPLICIT, new String[] { "empty" }, new Image[] {null});
			customList.addCommand(get_cmdCustomAdd());
			customList.addCommand(get_cmdCustomDelete());
			customList.addCommand(get_cmdCustomDone());
			customList.setCommandListener(this);
			customList.setSelectedFlags(new boolean[] { false });
		}
		return customList;
	}

    public Command get_cmdCustomEdit() {
        if (customEditCommand == null) {
                // Built like the other commands but not added to any screen here, so commandAction
                // has no branch that matches it.
                customEditCommand = new Command("Edit", Command.SCREEN,20);
        }
        return customEditCommand;
    }



    public Command get_cmdCustomSave() {
        if (customSaveCommand == null) {
                // Save uses type OK at priority 10; commandAction returns to the list and then
                // calls addCustom.
                customSaveCommand = new Command("Save", Command.OK,10);
        }
        return customSaveCommand;
    }



    public Command get_cmdCustomCancel() {
        if (customCancelCommand == null) {
                // Cancel uses type BACK, so devices may place it on their back key.
                customCancelCommand = new Command("Cancel", Command.BACK,20);
        }
        return customCancelCommand;
    }



    public Command get_cmdCustomAdd() {
        if (customAddCommand == null) {
                // Add at priority 10 ranks ahead of Delete and Done on the custom list.
                customAddCommand = new Command("Add", Command.SCREEN,10);
        }
        return customAddCommand;
    }



    public Command get_cmdCustomDelete() {
        if (customDeleteCommand == null) {
                // Delete at priority 30 opens a confirmation form only when customCount is above
                // zero.
                customDeleteCommand = new Command("Delete", Command.SCREEN,30);
        }
        return customDeleteCommand;
    }



    public Command get_cmdCustomDone() {
        if (customDoneCommand == null) {
                // Done at priority 100 is the least important command on the custom list and
                // returns to the value form.
                customDoneCommand = new Command("Done", Command.SCREEN,100);
        }
        return customDoneCommand;
    }
    
	/**
	* Returns an initiliazed instance of categoryList component.
	* @return the initialized component instance
	*/
	public List get_listCategory() {
		if (categoryList == null) {
			// The list begins with a placeholder entry, and populateCategories then appends the
			// twelve categories in CATEGORY_NAMES order.
			categoryList = new List("Category", Choice.IMPLICIT, new String[] { "empty" }, new Image[] {null});
			categoryList.addCommand(get_cmdCategoryBack());
			categoryList.setCommandListener(this);
			categoryList.setSelectedFlags(new boolean[] { false });
			// This runs after categoryList has been assigned, so the get_listCategory call inside
			// populateCategories returns the existing list instead of recursing back here.
			this.populateCategories();
		}
		return categoryList;
	}

    public Command get_cmdCategoryNext() {
        if (categoryNextCommand == null) {
                // Built once when first requested but attached to no screen; category selection
                // uses List.SELECT_COMMAND instead.
                categoryNextCommand = new Command("Next", Command.OK,10);
        }
        return categoryNextCommand;
    }



    public ImageItem get_imageValue() {
        if (valueImage == null) {
                // Starts with the large application icon. updateValueHeader replaces it with the
                // chosen category's large icon, or with null when that icon file is missing.
                valueImage = new ImageItem(null, get_imageLAppIcon(), Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER, null);
        }
        return valueImage;
    }



    public Command get_cmdValueExit() {
        if (exitCommand == null) {
                // Priority 1000 keeps Exit last, and exitMIDlet saves preferences before the
                // MIDlet is destroyed.
                exitCommand = new Command("Exit", Command.SCREEN,1000);
        }
        return exitCommand;
    }

	/**
	* Returns an initiliazed instance of valueText component.
	* @return the initialized component instance
	*/
	public StringItem get_stringValue() {
		if (valueText == null) {
			// This hint stays until showConversion, or a conversion in computeConversion, replaces
			// it with a description of the units.
			valueText = new StringItem(null, "Select 'Units' to get started");
		}
		return valueText;
	}

	/**
	* Returns an initiliazed instance of valueStatus component.
	* @return the initialized component instance
	*/
	public StringItem get_stringValueStatus() {
		if (valueStatus == null) {
			// computeConversion resets it at the start of every Convert. invertValue writes to it
			// only on failure and never resets it.
			valueStatus = new StringItem(null, null);
		}
		return valueStatus;
	}

    public ImageItem get_imageAbout() {
        if (aboutImage == null) {
                // Uses the same Image object as the value and Help screens, because
                // get_imageLAppIcon caches it.
                aboutImage = new ImageItem(null, get_imageLAppIcon(), Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER, null);
        }
        return aboutImage;
    }



    public ImageItem get_imageHelp() {
        if (helpImage == null) {
                // The Help screen shows the cached application icon above the help text.
                helpImage = new ImageItem(null, get_imageLAppIcon(), Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER, null);
        }
        return helpImage;
    }

	/**
	* Returns an initiliazed instance of lAppIcon component.
	* @return the initialized component instance
	*/
	public Image get_imageLAppIcon() {
		if (lAppIcon == null) {
			try {
				// Loaded only once. If loading fails the field stays null, so the next call tries
				// again, and any ImageItem built meanwhile keeps a null image.
				lAppIcon = Image.createImage("/res/LAppIcon.png");
			} catch (IOException ex) {
				// The failure is only printed, and callers receive null and build an ImageItem
				// without a picture.
				ex.printStackTrace();
			}
		}
		return lAppIcon;
	}



    public Command get_cmdCategoryBack() {
        if (categoryBackCommand == null) {
                // Back on the category list has priority 20 and type BACK, and returns to the
                // value form.
                categoryBackCommand = new Command("Back", Command.BACK,20);
        }
        return categoryBackCommand;
    }



    public Command get_cmdValueClear() {
        if (clearCommand == null) {
                // Clear at priority 25 sits between Units and Invert.
                clearCommand = new Command("Clear", Command.SCREEN,25);
        }
        return clearCommand;
    }



    public Command get_cmdValueInvert() {
        if (invertCommand == null) {
                // Invert at priority 30 comes right after Clear.
                invertCommand = new Command("Invert", Command.SCREEN,30);
        }
        return invertCommand;
    }

	/**
	* Returns an initiliazed instance of valueField component.
	* @return the initialized component instance
	*/
	public TextField get_textValue() {
		if (valueField == null) {
			// Uses the ANY constraint with room for 100 characters. The number base category
			// accepts letters, such as "FF" for hexadecimal, which a DECIMAL field would not
			// allow.
			valueField = new TextField(null, "", 100,TextField.ANY);
		}
		return valueField;
	}

    public Form get_formSetup() {
        if (setupForm == null) {
                // The form has only the decimals field; showSetupValues fills it each time Setup
                // opens.
                setupForm = new Form("Setup", new Item[] { get_textSetupDecimals() });
                setupForm.addCommand(get_cmdSetupCancel());
                setupForm.addCommand(get_cmdSetupSave());
                // Save and Cancel on this form are handled in the setupForm branch of
                // commandAction.
                setupForm.setCommandListener(this);
        }
        return setupForm;
    }



    public Command get_cmdValueSetup() {
        if (setupCommand == null) {
                // Setup at priority 55 sits between Custom and Help.
                setupCommand = new Command("Setup", Command.SCREEN,55);
        }
        return setupCommand;
    }



    public TextField get_textSetupDecimals() {
        if (decimalsField == null) {
                // NUMERIC allows only integer digits, but saveSetup still parses the text and
                // rejects negative or unparsable values.
                decimalsField = new TextField("Number of decimals", null, 120,TextField.NUMERIC);
        }
        return decimalsField;
    }



    public Command get_cmdSetupCancel() {
        if (setupCancelCommand == null) {
                // Cancel uses type BACK with priority 100, so Save ranks ahead of it.
                setupCancelCommand = new Command("Cancel", Command.BACK,100);
        }
        return setupCancelCommand;
    }



    public Command get_cmdSetupSave() {
        if (setupSaveCommand == null) {
                // Save at priority 10 leads to saveSetup, which also rebuilds scale.
                setupSaveCommand = new Command("Save", Command.OK,10);
        }
        return setupSaveCommand;
    }

	/**
	* Returns an initiliazed instance of deviceInfo component.
	* @return the initialized component instance
	*/
	public StringItem get_stringDeviceInformation() {
		if (deviceInfo == null) {
			// The label is fixed, and setDeviceInfo fills the text once when the About form is
			// first built.
			deviceInfo = new StringItem("Device Information", null);
		}
		return deviceInfo;
	}

	/**
	* Returns an initiliazed instance of fromList component.
	* @return the initialized component instance
	*/
	public List get_listFrom() {
		if (fromList == null) {
			// The placeholder is replaced by populateFrom each time a category is chosen. The
			// list's title is also set there, for example "From weight".
			fromList = new List("From", Choice.IMPLICIT, new String[] { "empty" }, new Image[] {null});
			fromList.addCommand(get_cmdFromBack());
			fromList.setCommandListener(this);
			fromList.setSelectedFlags(new boolean[] { false });
		}
		return fromList;
	}

	/**
	* Returns an initiliazed instance of toList component.
	* @return the initialized component instance
	*/
	public List get_listTo() {
		if (toList == null) {
			// Like the From list, it starts with a placeholder, and populateTo fills it with the
			// same units as the From list for normal categories.
			toList = new List("To", Choice.IMPLICIT, new String[] { "empty" }, new Image[] {null});
			toList.addCommand(get_cmdToBack());
			toList.setCommandListener(this);
			toList.setSelectedFlags(new boolean[] { false });
		}
		return toList;
	}

    public Command get_cmdFromBack() {
        if (fromBackCommand == null) {
                // Back on the From list returns to the categories.
                fromBackCommand = new Command("Back", Command.BACK,1);
        }
        return fromBackCommand;
    }



    public Command get_cmdToBack() {
        if (toBackCommand == null) {
                // Back on the To list returns to the From list, keeping the category chosen.
                toBackCommand = new Command("Back", Command.BACK,1);
        }
        return toBackCommand;
    }



    public Command get_okCommand1() {
        if (okCommand == null) {
                // Created when requested, but not attached to any screen here, so no branch of
                // commandAction matches it.
                okCommand = new Command("Ok", Command.OK,1);
        }
        return okCommand;
    }



    public Command get_backCommand1() {
        if (backCommand == null) {
                // A separate Back command object; the lists use their own Back commands, which
                // commandAction compares by reference.
                backCommand = new Command("Back", Command.BACK,1);
        }
        return backCommand;
    }

	/**
	* Returns an initiliazed instance of deleteForm component.
	* @return the initialized component instance
	*/
	public Form get_formCustomDelete() {
		if (deleteForm == null) {
			// Shows the custom image and a fixed question. The entry to delete is not repeated on
			// the form; it is the current selection in customList.
			deleteForm = new Form("Delete", new Item[] { get_imageCustomDelete(), get_stringCustomDelete() });
			deleteForm.addCommand(get_cmdCustomDeleteYes());
			deleteForm.addCommand(get_cmdCustomDeleteNo());
			deleteForm.setCommandListener(this);
		}
		return deleteForm;
	}



    public Command get_cmdCustomDeleteYes() {
        if (deleteYesCommand == null) {
                // Yes runs deleteCustom and then returns to the custom list.
                deleteYesCommand = new Command("Yes", Command.OK,10);
        }
        return deleteYesCommand;
    }



    public Command get_cmdCustomDeleteNo() {
        if (deleteNoCommand == null) {
                // No returns to the custom list without changes.
                deleteNoCommand = new Command("No", Command.BACK,20);
        }
        return deleteNoCommand;
    }

	/**
	* Returns an initiliazed instance of deleteText component.
	* @return the initialized component instance
	*/
	public StringItem get_stringCustomDelete() {
		if (deleteText == null) {
			// The question text is fixed and does not name the selected conversion.
			deleteText = new StringItem(null, "Do you want to delete this item?");
		}
		return deleteText;
	}

    public ImageItem get_imageCustomAdd() {
        if (addImageItem == null) {
                // Captures customImage as it is when first built; a later change to customImage
                // does not reach this item.
                addImageItem = new ImageItem(null, customImage, Item.LAYOUT_CENTER, null);
        }
        return addImageItem;
    }



    public ImageItem get_imageCustomDelete() {
        if (deleteImageItem == null) {
                // Same captured image as the Add form, with a line break after it so the question
                // starts on its own line.
                deleteImageItem = new ImageItem(null, customImage, Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER, null);
        }
        return deleteImageItem;
    }

	/**
	* Called when MIDlet is started.
	* Shows the first screen and loads the preferences unless already running.
	*/
	public void old_sa() {
		// The running guard means a repeated start, for example after a pause, does not rebuild
		// the screen or reload preferences.
		if (!running) {
			running = true;
                showInitialScreen();
                // Loads the decimals setting and custom slots, then calls updateScale. It must
                // follow old_con, which allocates the customs records that this load writes into.
                loadPreferences();
		}
	}

	/**
	* Called when MIDlet is paused.
	*/
	public void pauseApp() {
	}

	/**
	* Called to signal the MIDlet to terminate; saves the preferences if running.
	* @param unconditional if true, then the MIDlet has to be unconditionally terminated and all resources has to be released.
	*/
	public void old_da(boolean unconditional) {
		if (running) {
                // Saves only while running, then clears the flag. A second destroy call skips the
                // save, and a later old_sa will load preferences again.
                savePreferences();
                running = false;
		}
	}

    /**
     * Fetches the icons for the different categories and fills the list.
     */
    private void populateCategories() {
        // Fetch number of categories
        int categoryCount = CATEGORY_NAMES.length;
        
        // Fetch categoryList
        get_listCategory();
        
        // Clear category list, in case it used to have contents
        a.a(categoryList);
        
        // Populate list and attach icons to specific categories.
        for (int i = 0; i < categoryCount; i++) {
            // Load category icon; a missing icon is left out.
        	Image categoryIcon;
            try {
                // Small category icons are named from the suffix table; for example, index 6 gives
                // "/res/IconTemperature.png".
                categoryIcon = Image.createImage("/res/Icon" + ICON_SUFFIXES[i] + ".png");
            } catch (IOException ioe) {
                // A missing icon gives null, so the category is still appended, only without a
                // picture.
                categoryIcon = null;
            }

            // Add category and icon to category list.

            categoryList.append(CATEGORY_NAMES[i], categoryIcon);
            // categoryIcons is static and indexed by category. populateFrom and populateTo draw
            // their icons from it, so showIcons controls whether the unit lists show icons at all.
            if (showIcons) {
                categoryIcons[i] = categoryIcon;
            } else {
                categoryIcons[i] = null;
            }
        }
    }

    /**
     * Initiates the list of source and destination units.
     * @param categoryIndex The index of the category in question.
     */
    private void selectCategory(int categoryIndex) {
        // Get icon matching category; a missing icon is left out.
    	Image categoryIcon;
        try {
            // Large icons use the "LIcon" prefix; for example, category 4 loads
            // "/res/LIconSpeed.png" for the value form header.
            categoryIcon = Image.createImage("/res/LIcon" + ICON_SUFFIXES[categoryIndex] + ".png");
        } catch (IOException ioe) {
            categoryIcon = null;
        }

        // Both lists are filled from the table before the From list is shown, so the To list is
        // ready when a From unit is picked.
        populateFrom(categoryIndex);
        populateTo(categoryIndex);
        // The value form's title and icon change at category selection, even before units are
        // picked.
        updateValueHeader(categoryIndex, categoryIcon);
    }

    private void populateFrom(int categoryIndex) {
        // Fetch list object
        get_listFrom();
        
        // Set title
        fromList.setTitle("From " + CATEGORY_NAMES[categoryIndex]);
        
        // Clear list, in case it used to have contents
        a.a(fromList);
        
        // For every category except custom, list entries are appended in table order. The From
        // index then equals the unit index in units[category], which computeConversion and
        // showConversion rely on.
        if (categoryIndex != 11) {
            // Normal conversion
            // Populate list
            int unitCount = units[categoryIndex].length;
            for (int u = 0; u < unitCount; u++) {
                // Each unit takes its category's small icon from categoryIcons, which is null when
                // icons are off or the file was missing.
                fromList.append(units[categoryIndex][u].name, categoryIcons[categoryIndex]);
            }
        } else {
            // Custom conversion
            // Populate list
            for (int c = 0; c < customCount; c++) {
                // Custom entries show the name followed by the multiplier, for example "miles
                // (1.609)". The list index equals the slot in customs.
                fromList.append(customs[c].name+" ("+customs[c].multiplier+")", categoryIcons[categoryIndex]);
            }
        }
    }

    private void populateTo(int categoryIndex) {
        // Normal categories get the same unit list as the From list, so From and To indices
        // address the same units[category] row.
        if (categoryIndex != 11) {
            // Fetch list object
            get_listTo();
            
            // Set title
            toList.setTitle("To " + CATEGORY_NAMES[categoryIndex]);
            
            // Clear list, in case it used to have contents
            a.a(toList);
            
            // Populate list
            int unitCount = units[categoryIndex].length;
            for (int u = 0; u < unitCount; u++) {
                // Order matches units[category], so the selected To index can be used directly as
                // the target unit.
                toList.append(units[categoryIndex][u].name, categoryIcons[categoryIndex]);
            }
        } else {
        	// Clear list
            get_listTo();
            // The custom category appends nothing to the To list, because its flow never shows
            // that list.
            a.a(toList);
        }
    }

    private void updateValueHeader(int categoryIndex, Image categoryIcon) {
        // Set value header title.
    	get_formValue();
    	// The title becomes, for example, "Convert weight" for category 0.
    	valueForm.setTitle("Convert " + CATEGORY_NAMES[categoryIndex]);
    	
        // Set value header icon.
        get_imageValue();
        // A null icon from a missing file leaves the header without a picture instead of keeping
        // the previous category's icon.
        valueImage.setImage(categoryIcon);
    }

    /**
     * Only updates the description and sets unitsChosen; the conversion itself runs on the next
     * Convert.
     */
    private void showConversion(int categoryIndex, int from, int to) {
        // Provide feedback to the user.
        if (categoryIndex != 11) {
            // Produces text such as "kilograms to pounds" from the two indices into the category's
            // row.
            valueText.setText(units[categoryIndex][from].name + " to " + units[categoryIndex][to].name);
        } else {
            // Only the from index matters for custom conversions, because each has one multiplier;
            // the to index is ignored.
            valueText.setText(customs[from].name);
        }
        // From now on Convert is active, and it stays active for the rest of the run.
        unitsChosen = true;
    }

    /**
     * Reads the category and unit indices from the lists on each call and returns the new text for
     * the value field. Category 10 works with integers through Long, category 11 applies the
     * selected custom multiplier, and the others go through the unit table. Each failure path
     * returns the input unchanged.
     */
    private String computeConversion() {
        // These start at zero and are reassigned on the paths that use them; the number base path
        // uses neither.
        e result = new e("0");

        e multiplier = new e("0");

        // Category 11 is custom and category 10 is number base; every other index uses the unit
        // table.
        int category = categoryList.getSelectedIndex();

        // The unit to convert from
        int from = fromList.getSelectedIndex();

        // The unit to convert to
        int to = toList.getSelectedIndex();

        // The text is used as typed. For number bases it may hold letters, and for the other
        // categories it must parse as a number.
        String value = valueField.getString();

        // Clearing at the start means a status message from an earlier Convert disappears once a
        // later one succeeds.
        valueStatus.setText("");

        // When the check succeeds, "0" is used instead of the field text, so the conversion runs
        // on zero.
        if (a.a(value)) {
            value = "0";
        }

        // Category indices follow CATEGORY_NAMES: 10 is number base, 11 is custom, and 0 to 9 use
        // the default branch.
        switch (category) {
            case 10:
                // Number base
                // value is parsed as an integer in the source base.
                long basedValue;
                // From-list indices 0 to 3 map to radixes 2, 8, 10 and 16 through BASES. For
                // example, "FF" from hexadecimal (index 3) becomes the long 255, and a value with
                // a decimal point or outside long range is reported as not an integer.
                try {
                    // Convert value String to long.
                    basedValue = Long.parseLong(value, BASES[from]);
                } catch (NumberFormatException nfe) {
                    valueStatus.setText("Not an integer " +
                                         "value!");
                    // Returning the input keeps the field as typed. The description line also
                    // keeps its earlier text, since it is set only after a successful parse.
                    return value;
                }

                // Describe the conversion in display.
                valueText.setText(value + " in " +
                                 units[category][from].name + " to " +
                                 units[category][to].name);
                // Continuing the example, 255 to binary gives "11111111". For base 16 the digits
                // come back lowercase, so toUpperCase turns "ff" into "FF".
                value = Long.toString(basedValue, BASES[to]).toUpperCase();
                break;
            // With no stored conversions, only the status is set and the unchanged input is
            // returned.
            case 11:
                // Custom
                if (customCount > 0) {
                    // Convert value to e object.
                    try {
                        // The entered value must parse first; a failure leaves the multiplier
                        // unparsed and returns the input.
                        result = new e(value);
                    } catch (NumberFormatException nfe) {
                        valueStatus.setText("Not a numeric " +
                                            "value!");
                        return value;
                    }

                    // Convert Multiplier value to e object.
                    try {
                        // The multiplier is kept as text in the record and parsed on every
                        // Convert. A stored multiplier that cannot be parsed reports its own
                        // message, separate from a bad value.
                        multiplier = new e(customs[from].multiplier);
                    } catch (NumberFormatException nfe) {
                        valueStatus.setText("Not a numeric " +
                            "multiplier!");
                        return value;
                    }

                    // Describe the conversion in display.
                    valueText.setText(customs[from].name + " of " + value);

                    // The value goes through c with the multiplier and is then formatted to the
                    // current decimals. The description line shows, for example, "miles of 3".
                    value = formatValue(result.c(multiplier));
                } else {
                    valueStatus.setText("No custom conversion " +
                                        "to apply!");
                }
                break;
            // Categories 0 to 9 are handled here; each unit's multiplier comes from the table
            // built in old_con.
            default:
                // Normal conversion

                // Convert value to e object.
                try {
                    result = new e(value);
                } catch (NumberFormatException nfe) {
                    // In this branch the parse error goes to the description text instead of the
                    // status line.
                    valueText.setText("Not a numeric value!");
                    return value;
                }

                // Special cases

                if (from != to) {
                    // Move down to the base unit of the category
                    if (units[category][from].multiplier != null) {
                        // Only units with a non-null multiplier take this path. Temperature's
                        // Celsius has multiplier "1" and comes here, so the temperature switch
                        // below runs only for Fahrenheit (index 1) and Kelvin (index 2). When from
                        // equals to, this whole block is skipped and the value is only
                        // reformatted.
                        result = result.c(units[category][from].multiplier);
                    } else if (category == 6) {
                        // Temperature
                        switch (from) {
                            case 1:
                                // Fahrenheit -> Celsius
                                result = result.b_3(new e("32")).d(new e("1.8"));
                                break;
                            case 2:
                                // Kelvin -> Celsius
                                result = result.b_3(new e("273.15"));
                                break;
                            default:
                                // Celsius
                                break;
                        }
                    }

                    // Move up to desired unit from the base unit
                    if (units[category][to].multiplier != null) {
                        // Handles the target side the same way, with d and the to unit's
                        // multiplier. Because Celsius has a multiplier, only Fahrenheit and Kelvin
                        // targets fall to the temperature switch.
                        result = result.d(units[category][to].multiplier);
                    } else if (category == 6) {
                        // Temperature
                        switch (to) {
                            case 1:
                                // Celsius -> Fahrenheit
                                result = result.c(new e("1.8")).a_5(new e("32"));
                                break;
                            case 2:
                                // Celsius -> Kelvin
                                result = result.a_5(new e("273.15"));
                                break;
                            default:
                                // Celsius
                                break;
                        }
                    }
                }

                // Describe the conversion in display.
                valueText.setText(value + " " +
                                 units[category][from].name + " to " +
                                 units[category][to].name);
                // The description line still shows the original input, because value is replaced
                // only after valueText is set.
                value = formatValue(result);
                break;
        }

        // Return result string
        return value;
    }

    /**
     * Runs regardless of whether units have been chosen.
     */
    private void invertValue() {
        e value = new e("0");

        // Get value
        try {
            // An empty or non-numeric field stops here with a status message, and the field is
            // left as it was.
            value = new e(valueField.getString());
        } catch (NumberFormatException nfe) {
            // Update status in display.
            valueStatus.setText("Not a numeric value!");
            // Returns early, so the field still holds the text that failed to parse.
            return;
        }

        try {
            // 1 / value
            value = e.b_3.d(value);
            // The inverse is formatted with the same scale as conversions, so it shows the
            // configured number of decimals.
            valueField.setString(formatValue(value));
        } catch (NumberFormatException nfe) {
            // Update status in display.
            valueStatus.setText("Value can't be inverted!");
            // valueStatus is not reset on success, so a message from an earlier failure stays
            // until the next Convert clears it.
            return;
        }

    }

    /**
     * Returns the suitably formatted value to N decimals
     */
    private String formatValue(e value) {
        // The result depends on scale, which updateScale derives from decimals. The returned
        // string is written back into the value field and read again on the next Convert.
        return value.c(scale).a_3().d(scale).toString();
    }

    /**
     * Keeps list positions aligned with customs indices, so deleteCustom can use customList's
     * selected index directly as the slot to remove.
     */
    private void refreshCustomList() {
        // Clear the list
        a.a(customList);

        // Fetch icon
    	Image customIcon;
        try {
    		// The icon is loaded again on every refresh; if the file is missing, entries are
    		// appended without a picture.
    		customIcon = Image.createImage("/res/IconCustom.png");
        } catch (IOException ioe) {
            customIcon = null;
        }

        // Add each custom conversion
        for (int c = 0; c < customCount; c++) {
            // Only the first customCount slots are listed, each shown as the name followed by the
            // multiplier in parentheses.
            customList.append(customs[c].name + " (" +
                                 customs[c].multiplier + ")", customIcon);
        }
    }

    private void addCustom() {
        // Ten matches the length of customs, so the index written never goes past the array. For
        // example, with three entries the new one goes into slot 3 and the count becomes 4.
        if (customCount < 10) {
        // Update values from fields
        customs[customCount].name = customNameField.getString();
        // The multiplier is stored exactly as typed, without parsing. Bad input shows up only when
        // a custom Convert is attempted.
        customs[customCount].multiplier = customMultiplierField.getString();
        customCount++;
        }
        // Runs even when the list is full, so the list always matches customs after a Save.
        refreshCustomList();
    }

    private void deleteCustom() {
        if (customCount > 0) {
            // Each later entry moves down one slot. For example, with three entries and index 0
            // selected, slot 1 moves to 0 and slot 2 to 1, leaving a stale copy in slot 2 that the
            // lower count excludes.
            for (int c = customList.getSelectedIndex(); c < customCount - 1; c++) {
                customs[c].name = customs[c + 1].name;
                customs[c].multiplier = customs[c + 1].multiplier;
            }
            // The last live slot drops out of the count; savePreferences later writes an empty
            // string for it.
            customCount--;
            refreshCustomList();
        }
    }

    /**
     * Called right after get_formSetup, which creates decimalsField; the default shows "6".
     */
    private void showSetupValues() {
        // Write the values to the fields
        decimalsField.setString(Integer.toString(decimals));
    }

    private void saveSetup() {
        // Update values from fields; keep the previous setting on invalid input
        try {
            // An empty or non-numeric entry throws here, and the catch below keeps the previous
            // value.
            int newDecimals = Integer.parseInt(decimalsField.getString());
            // Negative values are ignored. Values above 10 are stored but capped by updateScale,
            // so "12" is saved as 12 and still rounds to ten decimals.
            if (newDecimals >= 0) {
                decimals = newDecimals;
            }
        } catch (NumberFormatException nfe) {
        }
        // Runs whether or not the input was accepted, so scale always matches the current
        // decimals.
        updateScale();
    }

    private void loadPreferences() {
        try {
            // Fetch preferences value
            if (prefs == null) {
                // Created on first use, and shared with savePreferences after that.
                prefs = new b("preferences");
            }
            // The key "decimals" is read with 6 as the second argument, the same default old_con
            // uses.
            decimals = prefs.a("decimals", 6);
            
            // Find out what custom units are filled and record them in customs.
            customCount = 0;
            String customString;
            // Slot c is filled from key "Custom" plus c. Since savePreferences writes live entries
            // to the lowest keys, the loaded slots come back packed from 0, which customCount
            // relies on.
            for (int c = 0; c < 10; c++) {
                customString = prefs.a("Custom" + c,
                                            "");
                if (!a.a(customString)) {
                	// Splits at the first '|': "miles|1.609" gives the name "miles" and the
                	// multiplier "1.609", and any later '|' characters stay in the multiplier.
                	int pipePos = customString.indexOf('|');
                	customs[c].name = customString.substring(0,pipePos);
                	customs[c].multiplier = customString.substring(pipePos+1);
                    customCount++;
                }
            }
      } catch (RecordStoreException rse) {  }
        // Runs whether or not the store could be read, so scale matches whatever decimals holds
        // after the attempt.
        updateScale();
    }

    private void savePreferences() {
        try {
            // Fetch preferences value
            if (prefs == null) {
                // Created here as well in case the load never ran or failed before creating it.
                prefs = new b("preferences");
            }
            // Saves decimals as an integer under the same key that loadPreferences reads.
            prefs.a_4("decimals", decimals);
            
            // Write custom units as name|multiplier
            for (int c = 0; c < 10; c++) {
                // All ten keys are written on every save. Live slots store name|multiplier, and
                // slots at or past customCount are overwritten with an empty string, replacing
                // what an earlier save put there.
                if (c < customCount) {
                    prefs.a_3("Custom" + c, customs[c].name + "|" + customs[c].multiplier);
                } else {
                    prefs.a_3("Custom" + c, "");
                }
            }
		// Called once after all eleven writes, and skipped if any write throws.
		prefs.a();
        } catch (RecordStoreException rse) { }
    }

    /**
     * Takes the first decimals plus one characters of a 1 followed by zeros. For example, 6 gives
     * "1000000", 0 gives "1", and 15 is capped at 10 and gives "10000000000".
     */
    private void updateScale() {
        // Generate size by padding base with decimals zeros.
        String multiplier = "10000000000000";
        int decimalsTemp;
        // The cap of 10 keeps the substring within the 14-character text.
        if (decimals <=10) {
            decimalsTemp = decimals;
        } else {
            decimalsTemp = 10;
        }
        scale = new e(multiplier.substring(0, decimalsTemp + 1));         // 1 followed by decimals zeros

    }

    private void setAboutText() {
        // getAppProperty returns null for a missing attribute, and string concatenation then shows
        // the word "null" in that line.
        aboutInfo.setText(appTitle +
                            "\n" +
                            "Version " + getAppProperty("MIDlet-Version") +
                            "\n" +
                            "(c) 2008, " + getAppProperty("MIDlet-Vendor") +
                            "\n" +
                            "All rights reserved" +
                            "\n" +
                            "License key: ACP-XXXX-XXXX-XXXX" +
                            "\n");
    }

    private void setDeviceInfo() {
        // Each line reads a standard system property; properties the device does not define appear
        // as "null".
        deviceInfo.setText("\n" +
                             "Platform: " +
                             System.getProperty("microedition.platform") +
                             "\n" +
                             "Configuration: " +
                             System.getProperty(
                                                "microedition.configuration") +
                             "\n" +
                             "Profiles: " +
                             System.getProperty("microedition.profiles") +
                             "\n" +
                             "JTWI: " +
                             System.getProperty("microedition.jtwi.version") +
                             "\n" +
                             "Locale: " +
                             System.getProperty("microedition.locale") +
                             "\n" +
                             "Encoding: " +
                             System.getProperty("microedition.encoding") +
                             "\n");
    }

    /**
     * Synchronized with showInfo so the two cannot interleave their reads and writes of
     * previousDisplay and the display. It relies on old_con having created exceptionAlert.
     */
    public synchronized void showException(Exception exc) {
        // Recording the screen only when it is not an Alert keeps the return target at the real
        // screen when alerts appear back to back.
        if (!(getDisplay().getCurrent() instanceof Alert)) {
            previousDisplay = getDisplay().getCurrent();
        }
        // The alert text is the fully qualified class name, followed by the message when there is
        // one.
        String excName = exc.getClass().getName();
        if (exc.getMessage() != null) {
            excName = excName + " " + exc.getMessage();
        }

        System.out.println(excName);

        exceptionAlert.setString(excName);
        // A FOREVER timeout keeps the alert up until the user dismisses it.
        exceptionAlert.setTimeout(Alert.FOREVER);
        if (previousDisplay != null) {
            // The two-argument setCurrent shows previousDisplay once the alert is dismissed.
            // Before any screen exists, previousDisplay is null and the alert is shown alone.
            getDisplay().setCurrent(exceptionAlert, previousDisplay);
        } else {
            getDisplay().setCurrent(exceptionAlert);
        }
    }

    /**
     * Works like showException but uses infoAlert and shows the given text as it is.
     */
    public synchronized void showInfo(String infoStr) {
        if (!(getDisplay().getCurrent() instanceof Alert)) {
            previousDisplay = getDisplay().getCurrent();
        }

        // The text is also printed to standard output before the alert is shown.
        System.out.println(infoStr);

        infoAlert.setString(infoStr);
        // Also stays up until dismissed, then returns to the screen that was current before the
        // first alert.
        infoAlert.setTimeout(Alert.FOREVER);
        if (previousDisplay != null) {
            getDisplay().setCurrent(infoAlert, previousDisplay);
        } else {
            getDisplay().setCurrent(infoAlert);
        }
    }
  
	public void old_con() {
		// Runs from startApp only when fp_startApp returns 0, always before old_sa. It sets the
		// defaults of six decimals and no custom conversions, allocates ten empty custom records,
		// and builds the unit table. Row indices in units match category indices, and each unit's
		// position in its row is its From and To list index. Temperature Fahrenheit and Kelvin,
		// and all four number bases, have null multipliers and take the special paths in
		// computeConversion.
		this.appTitle = getAppProperty("MIDlet-Vendor") + " " + getAppProperty("MIDlet-Name");

        // Icons enabled
        this.showIcons = true;

        // Has MIDlet been started already?
        this.running = false;

        // The display previously used before opening an Alert
        this.previousDisplay = null;

        // The decimal scale, initialized when loading settings
        this.scale = new e("1000000");

        // Have the units to convert been chosen?
        this.unitsChosen = false;

        // Alert objects for general error situations.
        exceptionAlert = new Alert("Exception", "",
          null, AlertType.ERROR);
        // Both alerts are created once here and reused by showException and showInfo, which only
        // change their text and timeout.
        infoAlert = new Alert("Information", "",
          null, AlertType.INFO);

        // Max number of decimals
        this.decimals = 6;

        // Number of custom defined units
        this.customCount = 0;

        // Custom conversions
        customs = new CustomRecord[] {
            new CustomRecord(),
            new CustomRecord(),
            new CustomRecord(),
            new CustomRecord(),
            new CustomRecord(),
            new CustomRecord(),
            new CustomRecord(),
            new CustomRecord(),
            new CustomRecord(),
            new CustomRecord()
        };

        // List of units by category with multipliers. Categories:
        // 0: weight
        // 1: length
        // 2: area
        // 3: volume
        // 4: speed
        // 5: time
        // 6: temperature
        // 7: pressure
        // 8: angle
        // 9: computer
        // 10: number base
        // (11: custom has no entry here; it uses customs)
        //
        // Units with multipliers are computed by multiplying input value
        // with input unit multiplier. The multiplier corresponds to how
        // many base units of the category the unit is equal to. For the
        // temperature and number base categories special conversion rules
        // apply where the multiplier is null.

        units = 
        new ConverterUnit[][] {
        	// 0: Weight; base unit for multiplier is gram
        	{
                new ConverterUnit(this, "centigrams", new e("0.01")),
                new ConverterUnit(this, "decigrams", new e("0.1")),
                new ConverterUnit(this, "dekagrams", new e("10")),
                new ConverterUnit(this, "drams", new e("1.771845195")),
                new ConverterUnit(this, "grains", new e("0.06479891")),
                new ConverterUnit(this, "grams", new e("1")),
                new ConverterUnit(this, "hectograms", new e("100")),
                new ConverterUnit(this, "hundredweights (long, UK)",
                                  new e("50802.34544")),
                new ConverterUnit(this, "hundredweights (short, US)",
                                  new e("45359.237")),
                new ConverterUnit(this, "kilograms", new e("1000")),
                new ConverterUnit(this, "lbs", new e("453.59237")),
                new ConverterUnit(this, "long tons", new e("1016046.9088")),
                new ConverterUnit(this, "megagrams", new e("1000000")),
                new ConverterUnit(this, "micrograms", new e("0.000001")),
                new ConverterUnit(this, "milligrams", new e("0.001")),
                new ConverterUnit(this, "ounces", new e("28.3495231")),
                new ConverterUnit(this, "pounds", new e("453.59237")),
                new ConverterUnit(this, "short tons", new e("907184.74")),
                new ConverterUnit(this, "tons (long, UK)",
                                  new e("1016046.9088")),
                new ConverterUnit(this, "tons (metric)",
                                  new e("1000000")),
                new ConverterUnit(this, "tons (short, US)",
                                  new e("907184.74")),
                new ConverterUnit(this, "tonnes", new e("1000000"))
        	},
        	// 1: Length; base unit for multiplier is meter
        	{
                new ConverterUnit(this, "centimeters", new e("0.01")),
                new ConverterUnit(this, "feet", new e("0.3048")),
                new ConverterUnit(this, "inches", new e("0.0254")),
                new ConverterUnit(this, "kilometers", new e("1000")),
                new ConverterUnit(this, "leagues", new e("4828.0417")),
                new ConverterUnit(this, "leagues (nautical)",
                                  new e("5556")),
                new ConverterUnit(this, "meters", new e("1")),
                new ConverterUnit(this, "miles", new e("1609.344")),
                new ConverterUnit(this, "millimeters", new e("0.001")),
                new ConverterUnit(this, "nautical miles", new e("1852")),
                new ConverterUnit(this, "yards", new e("0.9144"))
        	},
        	// 2: Area; base unit for multiplier is square meter
        	{
                new ConverterUnit(this, "centiares", new e("1")),
                new ConverterUnit(this, "congs", new e("1000")),
                new ConverterUnit(this, "covers", new e("2698")),
                new ConverterUnit(this, "cuerdas", new e("3930")),
                new ConverterUnit(this, "dekares", new e("1000")),
                new ConverterUnit(this, "dessiatinas", new e("10925")),
                new ConverterUnit(this, "dhurs", new e("16.929")),
                new ConverterUnit(this, "dunums / dunhams", new e("1000")),
                new ConverterUnit(this, "falls (Scots)", new e("32.15")),
                new ConverterUnit(this, "falls (English)", new e("47.03")),
                new ConverterUnit(this, "fanegas", new e("6430")),
                new ConverterUnit(this, "farthingdales", new e("1012")),
                new ConverterUnit(this, "haciendas", new e("89600000")),
                new ConverterUnit(this, "hectares", new e("10000")),
                new ConverterUnit(this, "hides", new e("486000")),
                new ConverterUnit(this, "homesteads", new e("647500")),
                new ConverterUnit(this, "hundreds", new e("5")),
                new ConverterUnit(this, "jeribs", new e("2000")),
                new ConverterUnit(this, "jitros / jochs / jutros",
                                  new e("5755")),
                new ConverterUnit(this, "kapplands", new e("154.26")),
                new ConverterUnit(this, "katthas (Nepal)", new e("338")),
                new ConverterUnit(this, "labors", new e("716850")),
                new ConverterUnit(this, "leguas", new e("17920000")),
                new ConverterUnit(this, "manzanas (Costa Rican)",
                                  new e("6988.96")),
                new ConverterUnit(this, "manzanas (Argentina)",
                                  new e("10000")),
                new ConverterUnit(this, "morgens (Germany)", new e("2500")),
                new ConverterUnit(this, "morgens (South Africa)",
                                  new e("8567")),
                new ConverterUnit(this, "mus", new e("666.66666667")),
                new ConverterUnit(this, "ngarns", new e("400")),
                new ConverterUnit(this, "nooks", new e("80937.128")),
                new ConverterUnit(this, "oxgangs", new e("60000")),
                new ConverterUnit(this, "perchs", new e("25.29285264")),
                new ConverterUnit(this, "perches (Canada)", new e("34.19")),
                new ConverterUnit(this, "pings", new e("3.305")),
                new ConverterUnit(this, "pyongs", new e("3.306")),
                new ConverterUnit(this, "rais", new e("1600")),
                new ConverterUnit(this, "roods", new e("1011.7141")),
                new ConverterUnit(this, "sections", new e("2589998.5")),
                new ConverterUnit(this, "sitios", new e("18000000")),
                new ConverterUnit(this, "squares", new e("9.290304")),
                new ConverterUnit(this, "square centimeters", new e("0.0001")),
                new ConverterUnit(this, "square chains (Gunter survey)",
                                  new e("404.68726")),
                new ConverterUnit(this, "square chains (Ramden Engineer)",
                                  new e("929.03412")),
                new ConverterUnit(this, "square city blocks (East U.S.)",
                                  new e("6474.97027584")),
                new ConverterUnit(this, "square city blocks (Midwest U.S.)",
                                  new e("10117.141056")),
                new ConverterUnit(this, "square city blocks (South West U.S.)",
                                  new e("25899.88110336")),
                new ConverterUnit(this, "square cubits",
                                  new e("0.20903184")),
                new ConverterUnit(this, "square decimeters", new e("0.01")),
                new ConverterUnit(this, "square dekameters", new e("100")),
                new ConverterUnit(this, "square fathoms", new e("3.3445228")),
                new ConverterUnit(this, "square feet", new e("0.09290304")),
                new ConverterUnit(this, "square feet (survey)",
                                  new e("0.09290341")),
                new ConverterUnit(this, "square furlongs", new e("40468.726")),
                new ConverterUnit(this, "square hectometers", new e("10000")),
                new ConverterUnit(this, "square inches", new e("0.00064516")),
                new ConverterUnit(this, "square inches (survey)",
                                  new e("0.00064516")),
                new ConverterUnit(this, "square kilometers", new e("1000000")),
                new ConverterUnit(this, "square leagues (nautical)",
                                  new e("30869136")),
                new ConverterUnit(this, "square leagues (U.S. statute)",
                                  new e("23309986")),
                new ConverterUnit(this, "square links (Gunter survey)",
                                  new e("0.04046873")),
                new ConverterUnit(this, "square links (Ramden Engineer)",
                                  new e("0.09290341")),
                new ConverterUnit(this, "square meters", new e("1")),
                new ConverterUnit(this, "square miles", new e("2589988.110336")),
                new ConverterUnit(this, "square miles (nautical)",
                                  new e("3429904")),
                new ConverterUnit(this, "square miles (survey U.S. statute)",
                                  new e("2589998.5")),
                new ConverterUnit(this, "square millimeters",
                                  new e("0.000001")),
                new ConverterUnit(this, "square myriameters", new e("100000000")),
                new ConverterUnit(this, "square Paris feet", new e("0.1055")),
                new ConverterUnit(this, "square perchs", new e("25.292954")),
                new ConverterUnit(this, "square perches", new e("51.072")),
                new ConverterUnit(this, "square rods",
                                  new e("25.29295392")),
                new ConverterUnit(this, "square varas (California)",
                                  new e("0.70258205")),
                new ConverterUnit(this, "square varas (Texas)",
                                  new e("0.71684731")),
                new ConverterUnit(this, "square yards",
                                  new e("0.83612736")),
                new ConverterUnit(this, "square yards (survey)",
                                  new e("0.83613071")),
                new ConverterUnit(this, "stangs", new e("2709")),
                new ConverterUnit(this, "stremmas", new e("1000")),
                new ConverterUnit(this, "tareas", new e("628.8")),
                new ConverterUnit(this, "tatamis", new e("1.6529")),
                new ConverterUnit(this, "t\u00f8nde lands", new e("5516")),
                new ConverterUnit(this, "townships",
                                  new e("93239945.3196288")),
                new ConverterUnit(this, "tsubos", new e("3.3058")),
                new ConverterUnit(this, "tunnlands", new e("4936.4")),
                new ConverterUnit(this, "yards", new e("0.83612736")),
                new ConverterUnit(this, "virgates", new e("120000"))
        	},
        	// 3: Volume; base unit for multiplier is cubic meter
        	{
                new ConverterUnit(this, "acre feet",
                                  new e("1233.48185532")),
                new ConverterUnit(this, "acre feet (US survey)",
                                  new e("1233.489")),
                new ConverterUnit(this, "acre inches",
                                  new e("102.79015461")),
                new ConverterUnit(this, "barrels (UK wine)",
                                  new e("0.143201835")),
                new ConverterUnit(this, "barrels (UK)",
                                  new e("0.16365924")),
                new ConverterUnit(this, "barrels (US dry)",
                                  new e("0.1156271241")),
                new ConverterUnit(this, "barrels (US federal)",
                                  new e("0.1173477658")),
                new ConverterUnit(this, "barrels (US liquid)",
                                  new e("0.1192404717")),
                new ConverterUnit(this, "barrels (US petroleum)",
                                  new e("0.1589872956")),
                new ConverterUnit(this, "board feet",
                                  new e("0.0023597372")),
                new ConverterUnit(this, "buckets (UK)",
                                  new e("0.01818436")),
                new ConverterUnit(this, "buckets (US)",
                                  new e("0.018927059")),
                new ConverterUnit(this, "bushels (UK)", new e("0.03636872")),
                new ConverterUnit(this, "bushels (US dry)",
                                  new e("0.0352390704")),
                new ConverterUnit(this, "centiliters", new e("0.00001")),
                new ConverterUnit(this, "cords (firewood)",
                                  new e("3.624556416")),
                new ConverterUnit(this, "cord feet (timber)",
                                  new e("0.453069552")),
                new ConverterUnit(this, "cubic centimeters",
                                  new e("0.000001")),
                new ConverterUnit(this, "cubic cubits (ancient egypt)",
                                  new e("0.144")),
                new ConverterUnit(this, "cubic decimeters",
                                  new e("0.001")),
                new ConverterUnit(this, "cubic dekameters", new e("1000")),
                new ConverterUnit(this, "cubic feet",
                                  new e("0.0283168467")),
                new ConverterUnit(this, "cubic inches",
                                  new e("0.0000163871")),
                new ConverterUnit(this, "cubic kilometers",
                                  new e("1000000000")),
                new ConverterUnit(this, "cubic meters", new e("1")),
                new ConverterUnit(this, "cubic miles",
                                  new e("4168181843.05845")),
                new ConverterUnit(this, "cubic yards",
                                  new e("0.7645548612")),
                new ConverterUnit(this, "cups (Canada)",
                                  new e("0.0002273045")),
                new ConverterUnit(this, "cups (metric)", new e("0.00025")),
                new ConverterUnit(this, "cups (US)",
                                  new e("0.0002365882")),
                new ConverterUnit(this, "deciliters", new e("0.0001")),
                new ConverterUnit(this, "dekaliters", new e("0.01")),
                new ConverterUnit(this, "drams",
                                  new e("0.0000036967")),
                new ConverterUnit(this, "drums (US petroleum)",
                                  new e("0.208197649")),
                new ConverterUnit(this, "drums (metric petroleum)",
                                  new e("0.2")),
                new ConverterUnit(this, "fifths", new e("0.0007570824")),
                new ConverterUnit(this, "gallons (UK)", new e("0.00454609")),
                new ConverterUnit(this, "gallons (US dry)",
                                  new e("0.0044048838")),
                new ConverterUnit(this, "gallons (US liquid)",
                                  new e("0.0037854118")),
                new ConverterUnit(this, "gills (UK)", new e("0.0001420653")),
                new ConverterUnit(this, "gills (US)", new e("0.0001182941")),
                new ConverterUnit(this, "hectare meters", new e("10000")),
                new ConverterUnit(this, "hectoliters", new e("0.1")),
                new ConverterUnit(this, "hogsheads (UK)",
                                  new e("0.28640367")),
                new ConverterUnit(this, "hogsheads (US)",
                                  new e("0.2384809434")),
                new ConverterUnit(this, "jiggers",
                                  new e("0.0000443603")),
                new ConverterUnit(this, "kiloliters", new e("1")),
                new ConverterUnit(this, "liters", new e("0.001")),
                new ConverterUnit(this, "measures (ancient hebrew)",
                                  new e("0.0077")),
                new ConverterUnit(this, "megaliters", new e("1000")),
                new ConverterUnit(this, "microliters", new e("0.000000001")),
                new ConverterUnit(this, "milliliters", new e("0.000001")),
                new ConverterUnit(this, "minims (UK)",
                                  new e("0.0000000592")),
                new ConverterUnit(this, "minims (US)",
                                  new e("0.0000000616")),
                new ConverterUnit(this, "ounces (UK liquid)",
                                  new e("0.0000284131")),
                new ConverterUnit(this, "ounces (US liquid)",
                                  new e("0.0000295735")),
                new ConverterUnit(this, "pecks (UK)", new e("0.00909218")),
                new ConverterUnit(this, "pecks (US)",
                                  new e("0.0088097676")),
                new ConverterUnit(this, "pints (UK)",
                                  new e("0.0005682613")),
                new ConverterUnit(this, "pints (US dry)",
                                  new e("0.0005506105")),
                new ConverterUnit(this, "pints (US lquid)",
                                  new e("0.0004731765")),
                new ConverterUnit(this, "pipes (UK)", new e("0.49097772")),
                new ConverterUnit(this, "pipes (US)",
                                  new e("0.4769618868")),
                new ConverterUnit(this, "ponies",
                                  new e("0.0000295735")),
                new ConverterUnit(this, "quarts (Germany)",
                                  new e("0.00114504")),
                new ConverterUnit(this, "quarts (ancient hebrew)", new e("0.00108")),
                new ConverterUnit(this, "quarts (UK)",
                                  new e("0.0011365225")),
                new ConverterUnit(this, "quarts (US dry)",
                                  new e("0.001101221")),
                new ConverterUnit(this, "quarts (US liquid)",
                                  new e("0.000946353")),
                new ConverterUnit(this, "quartsers (UK liquid)",
                                  new e("0.29094976")),
                new ConverterUnit(this, "shots",
                                  new e("0.0000295735")),
                new ConverterUnit(this, "steres", new e("1")),
                new ConverterUnit(this, "tablespoons (metric)",
                                  new e("0.000015")),
                new ConverterUnit(this, "tablespoons (UK)",
                                  new e("0.0000142065")),
                new ConverterUnit(this, "tablespoons (US)",
                                  new e("0.0000147868")),
                new ConverterUnit(this, "teaspoons (metric)",
                                  new e("0.000005")),
                new ConverterUnit(this, "teaspoons (UK)",
                                  new e("0.0000035516")),
                new ConverterUnit(this, "teaspoons (US)",
                                  new e("0.0000049289")),
                new ConverterUnit(this, "yards", new e("0.7645548612"))
        	},
        	// 4: Speed; base unit for multiplier is meter per second
        	{
                new ConverterUnit(this, "centimeters/second", new e("0.01")),
                new ConverterUnit(this, "feet/second", new e("0.3048")),
                new ConverterUnit(this, "inches/second", new e("0.0254")),
                new ConverterUnit(this, "kilometers/hour", new e("0.27777777777777777")),
                new ConverterUnit(this, "kilometers/second", new e("1000")),
                new ConverterUnit(this, "knots", new e("0.51444444")),
                new ConverterUnit(this, "mach",
                                  new e("340.29")),
                new ConverterUnit(this, "meters/second", new e("1")),
                new ConverterUnit(this, "miles/hour", new e("0.44704")),
                new ConverterUnit(this, "miles/second", new e("1609.344")),
                new ConverterUnit(this, "millimeters/second", new e("0.001")),
                new ConverterUnit(this, "speed of light (vaccuum)",
                                  new e("299792458")),
                new ConverterUnit(this, "speed of sound (air)",
                          new e("340.29"))
        	},
        	// 5: Time; base unit for multiplier is second
        	{
                new ConverterUnit(this, "centuries", new e("3153600000")),
                new ConverterUnit(this, "days", new e("86400")),
                new ConverterUnit(this, "days (work)", new e("28800")),
                new ConverterUnit(this, "decades", new e("315360000")),
                new ConverterUnit(this, "hours", new e("3600")),
                new ConverterUnit(this, "microseconds", new e("0.000001")),
                new ConverterUnit(this, "millennia", new e("31536000000")),
                new ConverterUnit(this, "milliseconds", new e("0.001")),
                new ConverterUnit(this, "minutes", new e("60")),
                new ConverterUnit(this, "months", new e("2592000")),
                new ConverterUnit(this, "months (work)", new e("576000")),
                new ConverterUnit(this, "nanoseconds", new e("0.000000001")),
                new ConverterUnit(this, "seconds", new e("1")),
                new ConverterUnit(this, "weeks", new e("604800")),
                new ConverterUnit(this, "weeks (work)", new e("144000")),
                new ConverterUnit(this, "years", new e("31536000")),
                new ConverterUnit(this, "years (work)", new e("6912000"))
        	},
        	// 6: Temperature; base unit is Celsius, the others use special rules
        	{
                new ConverterUnit(this, "degrees Celsius", new e("1")),
                new ConverterUnit(this, "degrees Fahrenheit", null),
                new ConverterUnit(this, "degrees Kelvin", null)
        	},
        	// 7: Pressure; base unit for multiplier is bar
        	{
                new ConverterUnit(this, "atmosphere", new e("1.01325")),
                new ConverterUnit(this, "bar", new e("1")),
                new ConverterUnit(this, "hectopascal", new e("0.001")),
                new ConverterUnit(this, "kilogram per sq. cm",
                                  new e("0.980665")),
                new ConverterUnit(this, "kilogram per sq. meter",
                                  new e("0.0000980665")),
                new ConverterUnit(this, "kilopascal", new e("0.01")),
                new ConverterUnit(this, "millibar", new e("0.001")),
                new ConverterUnit(this, "millimeter of mercury",
                                  new e("0.001332238")),
                new ConverterUnit(this, "pascal", new e("0.00001")),
                new ConverterUnit(this, "pounds per sq. foot",
                                  new e("0.000478802")),
                new ConverterUnit(this, "pounds per sq. inch",
                                  new e("0.0689475")),
                new ConverterUnit(this, "torr",
                                  new e("0.001333224"))
        	},
        	// 8: Angle; base unit for multiplier is degree
        	{
                new ConverterUnit(this, "degrees", new e("1")),
                new ConverterUnit(this, "full circles", new e("360")),
                new ConverterUnit(this, "grads", new e("0.9")),
                new ConverterUnit(this, "minutes", new e("0.01666666666666666")),
                new ConverterUnit(this, "points", new e("11.25")),
                new ConverterUnit(this, "radians",
                                  new e("57.2957795130823209")),
                new ConverterUnit(this, "seconds", new e("0.0002777777777777"))
        	},
        	// 9: Computer; base unit for multiplier is bytes
        	{
                new ConverterUnit(this, "billion bytes", new e("1000000000")),
                new ConverterUnit(this, "bits", new e("0.125")),
                new ConverterUnit(this, "bytes", new e("1")),
                new ConverterUnit(this, "kilobits", new e("128")),
                new ConverterUnit(this, "kilobytes", new e("1024")),
                new ConverterUnit(this, "megabits", new e("131072")),
                new ConverterUnit(this, "megabytes", new e("1048576")),
                new ConverterUnit(this, "million bytes", new e("1000000")),
                new ConverterUnit(this, "terabits", new e("137438953472")),
                new ConverterUnit(this, "terabytes", new e("1099511627776")),
                new ConverterUnit(this, "thousand bytes", new e("1000"))
        	},
        	// 10: Number base
        	{
                new ConverterUnit(this, "binary (2)", null),
                new ConverterUnit(this, "octal (8)", null),
            new ConverterUnit(this, "decimal (10)", null),
            new ConverterUnit(this, "hexadecimal (16)", null)
        	}
        };
    }

	/**
	 * The local variable named e shadows the class e inside this method only.
	 */
	protected final void startApp() throws MIDletStateChangeException {
		// fp_startApp decides the startup path. A result of 0 builds all state and then starts, 2
		// starts without rebuilding, and any other value does nothing here.
		int e = KaladorFP.fp_startApp(this);
		if(e == 0) {
			// old_con must come first, because old_sa loads preferences into the customs records
			// that old_con allocates.
			this.old_con();
			this.old_sa();
		} else if (e == 2) {
			// Reuses the state that already exists. The running guard in old_sa means only a start
			// after a destroy shows the screen and loads preferences again.
			this.old_sa();
		}
	}

	protected final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		// Preferences are saved before fp_destroyApp is consulted, so they are written even if
		// destruction is then refused.
		this.old_da(unconditional);
		if(KaladorFP.fp_destroyApp(unconditional)) {
			// Throwing MIDletStateChangeException asks the platform to keep the MIDlet alive,
			// which MIDP honours only for a conditional destroy. running has already been cleared
			// by old_da, so a later start reloads preferences.
			throw new MIDletStateChangeException();
		}
	}
    
    /**
     * Destroys the application silently.
     */
    public final void destroyApp2(boolean unconditional) {
        // Saves preferences like the lifecycle destroyApp but never consults fp_destroyApp and
        // never throws.
        old_da(unconditional);
    }
    
    /**
     * Notifies the application destroyed silently to the AMS.
     */
    public final void notifyDestroyed2() {
        // The platform's notifyDestroyed is called only when fp_notifyDestroyed returns false.
        if (!KaladorFP.fp_notifyDestroyed()) {
            super.notifyDestroyed();
        }
    }

    // A user defined conversion: display name and multiplier text
    private static final class CustomRecord {
        /**
         * Both fields start as empty strings, so records in unused slots hold empty text rather
         * than null.
         */
        public String name = "";
        /**
         * The multiplier is kept as text, entered in the Add form or loaded from preferences, and
         * parsed on each custom Convert.
         */
        public String multiplier = "";
    }
}
