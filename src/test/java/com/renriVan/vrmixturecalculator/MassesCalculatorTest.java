/*
 * Drives the masses calculator activity through its widgets under Robolectric and checks the text,
 * toasts, field animations and drawables it shows. Each test fills fields and spinners with the
 * helpers imported from MixtureCalculatorTest, clicks calculate and reads results back as strings.
 * The calculate button's background acts as a freshness flag: small_buttons2 after a good
 * calculation, and small_buttons when results are stale, cleared or impossible.
 */
package com.renriVan.vrmixturecalculator;

import static com.renriVan.vrmixturecalculator.MixtureCalculatorTest.backgroundOf;
import static com.renriVan.vrmixturecalculator.MixtureCalculatorTest.openFromMenu;
import static com.renriVan.vrmixturecalculator.MixtureCalculatorTest.screenText;
import static com.renriVan.vrmixturecalculator.MixtureCalculatorTest.select;
import static com.renriVan.vrmixturecalculator.MixtureCalculatorTest.textOf;
import static com.renriVan.vrmixturecalculator.MixtureCalculatorTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MainActivity2, the calculator from masses: the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MassesCalculatorTest {

    /**
     * Rebuilt through create, start and resume before every test, so no text or selection carries
     * over between tests.
     */
    private MainActivity2 activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    private void calculate() {
        activity.findViewById(R.id.calculateButton).performClick();
    }

    /** 5.844 g of a component with Mw 58.44 in 1 liters, density 1. */
    private void fillExample() {
        type(activity, R.id.mass1, "5.844");
        type(activity, R.id.molarMass1, "58.44");
        type(activity, R.id.volume, "1");
        type(activity, R.id.density, "1");
    }

    @Test
    public void startsWithSpinnersBannerAndActionBar() {
        Spinner volumes = activity.findViewById(R.id.volumeUnit);
        Spinner masses = activity.findViewById(R.id.mass2Unit);
        assertEquals("pl", volumes.getAdapter().getItem(4).toString());
        assertEquals(5, masses.getAdapter().getCount());
        assertEquals("g", masses.getSelectedItem().toString());
        // 11 is the bit sum of DISPLAY_SHOW_TITLE (8), DISPLAY_SHOW_HOME (2) and DISPLAY_USE_LOGO
        // (1).
        assertEquals(11, activity.getActionBar().getDisplayOptions());

        AnimationDrawable banner = (AnimationDrawable) activity.findViewById(R.id.adInternalView2).getBackground();
        assertEquals(3, banner.getNumberOfFrames());
        assertTrue(banner.isRunning());
        assertEquals(Color.parseColor("#D1B2EA"), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void calculatesTheSolution() {
        fillExample();
        calculate();

        // 5.844 g over 58.44 g per mole is 0.1 mole, shown as 100 mmoles; in 1 liter that is 100
        // mM, and 5.844 g per liter is 5.844 mg/ml.
        assertEquals("100 mmoles", textOf(activity, R.id.moles1));
        assertEquals("", textOf(activity, R.id.moles2));
        assertEquals("100 mM", textOf(activity, R.id.molarity));
        assertEquals("100 %", textOf(activity, R.id.massPercent1));
        assertEquals("5.844 mg/ml", textOf(activity, R.id.massConcentration));
        // Density 1 makes the liter weigh 1000 g, leaving 994.156 g of solvent; 0.1 mole over
        // 0.994156 kg is about 100.59, shown as 100.6 mmolal.
        assertEquals("100.6 mmolal", textOf(activity, R.id.molality));
        assertEquals(R.drawable.small_buttons2, backgroundOf(activity, R.id.calculateButton));
    }

    @Test
    public void scalesMassesAndVolumeAndSharesTheMoles() {
        type(activity, R.id.volume, "1");
        select(activity, R.id.volumeUnit, 1);
        type(activity, R.id.density, "1");
        type(activity, R.id.mass1, "5.844");
        select(activity, R.id.mass1Unit, 1);
        type(activity, R.id.molarMass1, "58.44");
        type(activity, R.id.mass2, "7455");
        select(activity, R.id.mass2Unit, 2);
        type(activity, R.id.molarMass2, "74.55");
        calculate();

        // 5.844 at mass position 1 and 7455 at position 2 both come to 100 μmoles, which fits
        // position 1 scaling by a thousandth and position 2 by a millionth.
        assertEquals("100 μmoles", textOf(activity, R.id.moles1));
        assertEquals("100 μmoles", textOf(activity, R.id.moles2));
        // The shares are 50 % each although the masses differ (5.844 against 7.455), so these
        // fields split by moles.
        assertEquals("50 %", textOf(activity, R.id.massPercent1));
        assertEquals("50 %", textOf(activity, R.id.massPercent2));
        // 200 μmoles in the 1 ml volume is 200 mM, and 13.299 mg in it rounds to 13.3 mg/ml.
        assertEquals("200 mM", textOf(activity, R.id.molarity));
        assertEquals("13.3 mg/ml", textOf(activity, R.id.massConcentration));
    }

    @Test
    public void missingMolesOrVolumeIsReported() {
        // Mass 1 lacks its Mw and component 2 lacks its mass; each half-filled pair must flash its
        // empty field, the untouched third pair stays still and no molarity is written.
        type(activity, R.id.mass1, "5.844");
        type(activity, R.id.molarMass2, "58.44");
        type(activity, R.id.volume, "1");
        calculate();
        assertEquals("Data is missing", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.findViewById(R.id.molarMass1).getAnimation());
        assertNotNull(activity.findViewById(R.id.mass2).getAnimation());
        assertNull(activity.findViewById(R.id.mass3).getAnimation());
        assertEquals("", textOf(activity, R.id.molarity));

        fillExample();
        // With every component complete, a blank volume alone stops the calculation and flashes
        // the volume field.
        type(activity, R.id.volume, "");
        ShadowToast.reset();
        calculate();
        assertEquals("Data is missing", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.findViewById(R.id.volume).getAnimation());
        assertEquals(R.drawable.small_buttons, backgroundOf(activity, R.id.calculateButton));
    }

    @Test
    public void molalityNeedsAPossibleSolution() {
        fillExample();
        // Density 0 leaves molality unknown but must not block molarity, and it flashes the
        // density field.
        type(activity, R.id.density, "0");
        calculate();
        assertEquals("?", textOf(activity, R.id.molality));
        assertEquals("100 mM", textOf(activity, R.id.molarity));
        assertNotNull(activity.findViewById(R.id.density).getAnimation());

        // 2 kg of solute can't be in 1 liter of a solution of density 1
        type(activity, R.id.mass1, "2000");
        type(activity, R.id.density, "1");
        calculate();
        assertEquals("?", textOf(activity, R.id.molality));
        // The impossible case raises this toast and leaves the button on small_buttons, as if
        // nothing had been calculated.
        assertEquals("Solution is imposible", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.small_buttons, backgroundOf(activity, R.id.calculateButton));
    }

    @Test
    public void clearEmptiesTheForm() {
        fillExample();
        calculate();
        // The clear button is found as the second child of the calculate button's parent, so
        // reordering that layout breaks this lookup.
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.calculateButton).getParent();
        buttons.getChildAt(1).performClick();

        for (int id : new int[] {R.id.mass1, R.id.molarMass1, R.id.moles1, R.id.massPercent1, R.id.volume,
                R.id.density, R.id.molarity, R.id.massConcentration, R.id.molality}) {
            assertEquals("", textOf(activity, id));
        }
        assertEquals(R.drawable.small_buttons, backgroundOf(activity, R.id.calculateButton));
    }

    @Test
    public void anyChangeMarksTheResultsStale() {
        fillExample();
        calculate();
        // Here typing into a field is enough to mark the results stale, and a spinner change below
        // does the same.
        type(activity, R.id.mass1, "6");
        assertEquals(R.drawable.small_buttons, backgroundOf(activity, R.id.calculateButton));

        calculate();
        select(activity, R.id.mass3Unit, 2);
        assertEquals(R.drawable.small_buttons, backgroundOf(activity, R.id.calculateButton));
    }

    @Test
    public void menuOpensEachScreen() {
        assertTrue(openFromMenu(activity, R.id.action_main) instanceof MainActivity);

        Activity help = openFromMenu(activity, R.id.action_help);
        assertTrue(help instanceof HelpActivity2);
        assertEquals(help.getString(R.string.help_text2), screenText(help).getText().toString());

        Activity subscription = openFromMenu(activity, R.id.action_subscription);
        assertTrue(subscription instanceof Subscription);
        assertEquals(subscription.getString(R.string.subscription_text), screenText(subscription).getText().toString());
    }

    @Test
    public void bannerOpensTheSite() {
        activity.findViewById(R.id.adInternalView2).performClick();

        // Pops the intent the banner click sent; it must view the site's address and carry
        // NEW_TASK.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.calculator-site.example", site.getDataString());
        assertTrue((site.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
