/*
 * Drives the mixture calculator activity, reaching it the way the app does, and checks its
 * outputs, toasts, field animations and button drawable. It also holds the static helpers that
 * MassesCalculatorTest imports: opening a screen from a menu item, reading text and background
 * resources, typing into fields and choosing spinner positions. The button's background marks
 * freshness here, as leftcircle when stale or cleared and rightcircle after a calculation.
 */
package com.renriVan.vrmixturecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** MainActivity, the mixture calculator, reached as the app reaches it: from MainActivity2's menu. */
@RunWith(RobolectricTestRunner.class)
public class MixtureCalculatorTest {

    private MainActivity activity;

    @Before
    public void startFromHomeMenu() {
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Going through MainActivity2's menu gives MainActivity the exact intent the app sends,
        // not a bare one.
        activity = (MainActivity) openFromMenu(home, R.id.action_main);
    }

    /** Clicks a menu item and starts the activity that it asks for. */
    static Activity openFromMenu(Activity from, int itemId) {
        // The shadow records the activity the click asks for instead of launching it;
        // getNextStartedActivity pops that intent so it can be built with the same extras and run
        // through setup.
        shadowOf(from).clickMenuItem(itemId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class name becomes an AssertionError, so the test fails instead of
            // leaking a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The text that a Help or Subscription screen shows. */
    static TextView screenText(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Assumes the layout root is a ViewGroup whose first child is the TextView; any other
        // layout throws ClassCastException.
        return (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int backgroundOf(Activity a, int id) {
        // Returns the drawable resource id the background was inflated from, so tests can compare
        // it with R.drawable constants.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void select(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        // Spinner selection callbacks are posted to the main looper, so idling it lets the
        // listener run before the next step reads state.
        ShadowLooper.idleMainLooper();
    }

    private void calculate() {
        activity.findViewById(R.id.button).performClick();
    }

    /** Base volume 1 liters, component 1 at 1 M, 100 ml, Mw 58.44. */
    private void fillExample() {
        type(activity, R.id.BaseVolumeInput, "1");
        type(activity, R.id.Concentration1, "1");
        type(activity, R.id.Volume1, "100");
        // Position 1 makes the 100 read as milliliters, which the 1.1 liters total confirms.
        select(activity, R.id.Volume1Unit, 1);
        type(activity, R.id.MW1, "58.44");
    }

    @Test
    public void startsWithUnitSpinnersAndActionBar() {
        Spinner volumes = activity.findViewById(R.id.BaseVolumeUnit);
        Spinner moles = activity.findViewById(R.id.Concentration3Unit);
        assertEquals(5, volumes.getAdapter().getCount());
        assertEquals("liters", volumes.getSelectedItem().toString());
        assertEquals("mg/ml", moles.getAdapter().getItem(5).toString());
        assertEquals(11, activity.getActionBar().getDisplayOptions());
        assertEquals(R.drawable.leftcircle, backgroundOf(activity, R.id.button));
    }

    @Test
    public void calculatesTheMixture() {
        fillExample();
        calculate();

        // 1 M times 0.1 L is 0.1 mole in 1.1 liters, 90.909 mM shown as 90.91; 5.844 g over 1.1
        // liters is 5.3127, shown as 5.313 mg/ml.
        assertEquals("90.91 mM", textOf(activity, R.id.Concentration));
        assertEquals("100 %", textOf(activity, R.id.Percent1));
        assertEquals("0 %", textOf(activity, R.id.Percent2));
        assertEquals("1.1 liters", textOf(activity, R.id.VolumeOutput));
        assertEquals("100 mmoles", textOf(activity, R.id.MolesOutput));
        assertEquals("5.313 mg/ml", textOf(activity, R.id.MassConcentration));
        assertEquals(R.drawable.rightcircle, backgroundOf(activity, R.id.button));

        // a second component: 100 ml of 3 M KCl takes three quarters of the moles
        type(activity, R.id.Concentration2, "3");
        type(activity, R.id.Volume2, "100");
        select(activity, R.id.Volume2Unit, 1);
        type(activity, R.id.MW2, "74.55");
        calculate();
        // 0.3 mole of component 2 against 0.1 of component 1 gives 75 % and 25 %; 0.4 mole in 1.2
        // liters is 333.3 mM.
        assertEquals("25 %", textOf(activity, R.id.Percent1));
        assertEquals("75 %", textOf(activity, R.id.Percent2));
        assertEquals("333.3 mM", textOf(activity, R.id.Concentration));
        assertEquals("1.2 liters", textOf(activity, R.id.VolumeOutput));
    }

    @Test
    public void missingDataEmptiesTheOutputs() {
        fillExample();
        calculate();
        // Blanking a concentration after a good run must also clear the results left from that
        // run.
        type(activity, R.id.Concentration1, "");
        calculate();

        assertEquals("Data is missing", ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.Concentration, R.id.MassConcentration, R.id.VolumeOutput, R.id.MolesOutput}) {
            assertEquals("", textOf(activity, id));
        }
    }

    @Test
    public void missingMwGivesQuestionMarkAndFlashesItsField() {
        fillExample();
        type(activity, R.id.MW1, "");
        calculate();

        // Concentration in M needs no Mw, so molarity still shows while mass concentration becomes
        // a question mark and only the blank Mw field flashes.
        assertEquals("?", textOf(activity, R.id.MassConcentration));
        assertEquals("90.91 mM", textOf(activity, R.id.Concentration));
        assertEquals("Mw data is missing", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.findViewById(R.id.MW1).getAnimation());
        assertNull(activity.findViewById(R.id.MW2).getAnimation());
    }

    @Test
    public void concentrationInMgPerMlIsDividedByMw() {
        type(activity, R.id.Concentration1, "5.844");
        select(activity, R.id.Concentration1Unit, 5);
        type(activity, R.id.Volume1, "1");
        type(activity, R.id.MW1, "58.44");
        calculate();
        // 5.844 mg/ml divided by Mw 58.44 is 0.1 M, shown as 100 mM.
        assertEquals("100 mM", textOf(activity, R.id.Concentration));
        assertEquals("5.844 mg/ml", textOf(activity, R.id.MassConcentration));

        // without its Mw the concentration can't be read
        type(activity, R.id.MW1, "");
        calculate();
        // Both toasts appear, the Mw one first and the general one last, and the concentration is
        // left blank.
        assertTrue(ShadowToast.showedToast("Mw data is missing"));
        assertEquals("Data is missing", ShadowToast.getTextOfLatestToast());
        assertEquals("", textOf(activity, R.id.Concentration));
    }

    @Test
    public void bandsEachResultIntoItsUnit() {
        type(activity, R.id.BaseVolumeInput, "1");
        select(activity, R.id.BaseVolumeUnit, 1);
        type(activity, R.id.Concentration1, "1");
        select(activity, R.id.Concentration1Unit, 1);
        type(activity, R.id.Volume1, "1");
        select(activity, R.id.Volume1Unit, 2);
        type(activity, R.id.MW1, "100");
        calculate();

        // Base 1 ml plus 1 μl gives 1.001 ml; 1 mM times 1 μl is 1 nmole; in 1.001 ml that is
        // 0.999 μM, shown as 999 nM, and its 100 ng give 99.9 ng/ml.
        assertEquals("1.001 ml", textOf(activity, R.id.VolumeOutput));
        assertEquals("1 nmoles", textOf(activity, R.id.MolesOutput));
        assertEquals("999 nM", textOf(activity, R.id.Concentration));
        assertEquals("99.9 ng/ml", textOf(activity, R.id.MassConcentration));
    }

    @Test
    public void clearEmptiesTheForm() {
        fillExample();
        calculate();
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.button).getParent();
        // The clear button is the second child of the calculate button's parent, so this lookup
        // depends on that layout order.
        buttons.getChildAt(1).performClick();

        for (int id : new int[] {R.id.BaseVolumeInput, R.id.MW1, R.id.Concentration1, R.id.Volume1,
                R.id.Percent1, R.id.Concentration, R.id.MassConcentration, R.id.MolesOutput, R.id.VolumeOutput}) {
            assertEquals("", textOf(activity, id));
        }
        assertEquals(R.drawable.leftcircle, backgroundOf(activity, R.id.button));
    }

    @Test
    public void unitChangeMarksTheResultsStale() {
        fillExample();
        calculate();
        // text watchers sit behind the signing check, which this unsigned build fails
        type(activity, R.id.MW1, "58.5");
        // Typing leaves the button on rightcircle; only the spinner change below turns it to
        // leftcircle.
        assertEquals(R.drawable.rightcircle, backgroundOf(activity, R.id.button));

        select(activity, R.id.Concentration1Unit, 1);
        assertEquals(R.drawable.leftcircle, backgroundOf(activity, R.id.button));
    }

    @Test
    public void menuOpensEachScreen() {
        Activity help = openFromMenu(activity, R.id.action_help);
        assertTrue(help instanceof HelpActivity);
        assertEquals(help.getString(R.string.help_text), screenText(help).getText().toString());

        Activity subscription = openFromMenu(activity, R.id.action_subscription);
        assertTrue(subscription instanceof Subscription);
        // The subscription text carries a link span, so its first URL is checked rather than the
        // plain text.
        assertEquals("http://www.blog.example", screenText(subscription).getUrls()[0].getURL());

        // The home item's intent is only inspected, not started, and must carry NEW_TASK.
        shadowOf(activity).clickMenuItem(R.id.action_Home);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
