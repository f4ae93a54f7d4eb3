/*
 * Computes the combined molar concentration, mass concentration, total volume and total moles of a
 * mixture of up to three components added to a base volume. calculate first calls readInputs,
 * which turns each text field and its unit spinner into a plain number in the double fields.
 * calculate then derives the results from those fields and writes them out scaled to a readable
 * unit. The indicator button shows whether the outputs match the inputs: calculate sets it, while
 * clearAll and the spinner and text listeners reset it. onCreate binds the views and runs the
 * signing check, and only when the stored signature and package name pass does it attach the text
 * listeners, banner animation, menu tweak and status bar colour.
 */
package com.renriVan.vrmixturecalculator;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import android.icu.text.DecimalFormat;
import android.icu.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.mz;

/**
 * The numeric fields below hold the values from the last readInputs call and are read by calculate
 * straight after it; no other method refreshes them.
 */
public class MainActivity extends Activity {


    /**
     * Per-component values after parsing: Mw as typed, concentration in moles per liter and volume
     * in liters, as produced by parseValueWithUnit.
     */
    private double mw1;
    private double concentration1;
    private double volume1;
    private double mw2;
    private double concentration2;
    private double volume2;
    private double mw3;
    private double concentration3;
    private double volume3;
    private double baseVolume;
    /**
     * concentration holds the molarity result, while massConcentration ends up holding the already
     * scaled number shown on screen, not a value in mg/ml.
     */
    private double concentration, massConcentration;
    private double percent1;
    private double percent2;
    private double percent3;
    /**
     * Written by verifySignature and read in onCreate, which gates most of its setup on one
     * character of it.
     */
    private String signature;
    private EditText volume1Input;
    private EditText mw1Input;
    private EditText concentration1Input;
    private EditText percent1Output;
    private EditText molarityOutput;
    private EditText baseVolumeInput;
    private EditText volume2Input;
    private EditText mw2Input;
    private EditText concentration2Input;
    private EditText percent2Output;
    private EditText volume3Input;
    private EditText mw3Input;
    private EditText concentration3Input;
    private EditText percent3Output;
    private EditText massConcentrationOutput;
    private EditText molesOutput;
    private EditText volumeOutput;
    /**
     * Its background acts as a freshness marker: rightcircle after a successful calculate,
     * leftcircle after any edit, unit change or clear.
     */
    Button indicatorButton;
    private Spinner volume1Unit;
    private Spinner concentration1Unit;
    private Spinner baseVolumeUnit;
    private Spinner volume2Unit;
    private Spinner concentration2Unit;
    private Spinner volume3Unit;
    private Spinner concentration3Unit;


    //parse inputs to doubles and convert them to liters/moles; return 0 and display Toast in case of error
    private double parseValueWithUnit(EditText field, Spinner units) {

        // Starting at 0 means empty text yields 0 with no toast, and a failed parse also returns 0
        // because the assignment never happens.
        double value = 0;
        Integer choice;

        if (field.getText().toString() != null && !field.getText().toString().isEmpty()) {
            try {
                value = Double.parseDouble(field.getText().toString());
            } catch (Throwable e) {
                Toast.makeText(MainActivity.this, "Wrong number format", Toast.LENGTH_LONG).show();
                return value;
            }

            // Index 0 leaves the value unscaled, so it stays in the base unit; for example "250"
            // with index 1 becomes 0.25.
            choice = units.getSelectedItemPosition(); //index of the unit selected in the spinner

            if (choice == 1) {  //scale by 10^-3
                value = value * 0.001;
            } else if (choice == 2) { //scale by 10^-6
                value = value * 0.000001;
            } else if (choice == 3) { //scale by 10^-9
                value = value * 0.000000001;
            } else if (choice == 4) { //scale by 10^-12
                value = value * 0.000000000001;
            } else if (choice == 5) { //convert mass to moles using Mw

                // Choice 5 only changes the three concentration fields, picked by identity; for
                // the base volume and volume fields the value passes through unscaled. Example:
                // 5.844 with mw1 = 58.44 gives 0.1.
                if (field == concentration1Input) {


                    // Depends on mw1 having been parsed already, which readInputs ensures by
                    // reading all Mw fields before any concentration.
                    if (mw1 != 0) {
                        value = value / mw1;
                    } else {
                        Toast.makeText(MainActivity.this, "Mw data is missing", Toast.LENGTH_LONG).show();
                        return 0;
                    }
                } else if (field == concentration2Input) {
                    if (mw2 != 0) {
                        value = value / mw2;
                    } else {
                        Toast.makeText(MainActivity.this, "Mw data is missing", Toast.LENGTH_LONG).show();
                        return 0;
                    }
                } else if (field == concentration3Input) {
                    if (mw3 != 0) {
                        value = value / mw3;
                    } else {
                        Toast.makeText(MainActivity.this, "Mw data is missing", Toast.LENGTH_LONG).show();
                        return 0;
                    }
                }
            }


        }

        return value;
    }

    //parse input to double; return 0 in case of error
    private double parseValue(EditText field) {

        // Unlike parseValueWithUnit it shows no toast, so a bad Mw silently becomes 0, which
        // calculate later reports as missing Mw.
        double value = 0;


        if (field.getText().toString() != null && !field.getText().toString().isEmpty()) {
            try {
                value = Double.parseDouble(field.getText().toString());
            } catch (Throwable e) {
                return value;
            }

        }

        return value;


    }


    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false, so
     * the action bar shows its overflow menu even on devices with a hardware menu key.
     */
    private void disablePermanentMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null)
            {
                menuKeyField.setAccessible(true);
                // The flag is set on the instance from ViewConfiguration.get; any reflection
                // failure is swallowed below and the menu simply keeps its default behaviour.
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }
    }

    /**
     * Reads the first signing certificate of this package as a hex char string, stores it in
     * signature, and kills the process if it differs from the embedded constant or the package
     * cannot be found.
     */
    public void verifySignature(Context context){
        Signature[] sigs;
        try {
            sigs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Stored before the comparison, so onCreate can read it afterwards; an app with no
            // signatures would make sigs[0] throw, which onCreate's catch turns into an early
            // return.
            signature = sigs[0].toCharsString();
            String sig = "30820313308201fba0030201020204782b8431300d06092a864886f70d01010b05003039310b30090603550406130246493111300f0603550407130848656c73696e6b69311730150603550403130e526f6d616e20566f6c696e736b793020170d3133303232333031303335375a180f32303838303230353031303335375a3039310b30090603550406130246493111300f0603550407130848656c73696e6b69311730150603550403130e526f6d616e20566f6c696e736b7930820122300d06092a864886f70d01010105000382010f003082010a0282010100e5b91af9a0c947408d37429654155968aa670c089c11970640d2273e61f775b68dccd90f50206a4c8dbdf1c217ccb823b14847de69045fc390a8962ed4e5281fc82158f697988321793370406031b943457bbd3d2b285ab34bde96a6b2e1542a21762882d6c2b576e74f8266ef9f6896a1750dd9c127426caba8d0f2891c6d12f61e387422e15e9c4154b129e39e8ea383d5c935f133310364568b3ee255c66bf71c8daeb505ea3d958cd173652d9dfff1dc45c2f855964b2d931b3fc8e6f20c8437e6a1487757515908fc5705e2b1abd88b64861afcf3f6816e936ff9d17f0904304bc9033541f7597f4b94c40b94538795f6a00728d10836fbd7f151357f1f0203010001a321301f301d0603551d0e04160414328f0d05fb274f7e524bcded02d81e13a2e687c2300d06092a864886f70d01010b05000382010100064f334c00598a3b606086ffb94f31d08635fb7df88487e90c1ceda7bf0f73b074abe56107a49aa34516e45461bb51a58f535032b07415490a548d3aa68177d17a9d439858db088122d9f38c051db3fdf60d7beea1861bab3938d8d5eace76b10f6ced119f3b5bf55cea3efe33c3678cf021329889ab9e98457c372f76141578e16f5328dd55f63bb80c621aae495ed93394c06432fd0837ff42069f01a7adedb354587352fd9adff87f4b6b1a9200cc652c3f66fd5b564d545c23da8249a7da3796aca77733ec676ebe45bbc3d8fa1e3c739ff8c133c8766cf143e6b7e0b0d53384522849395491214380aeae2782eebd045c79b44452f0004d0ebba3321eb5";
            if (!sigs[0].toCharsString().equals(sig) ) {
                android.os.Process.killProcess(android.os.Process.myPid());//if signature does not match, kill process
            }
        } catch (PackageManager.NameNotFoundException e) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    /**
     * Reads all inputs, then derives total volume, total moles, molarity, each component's share
     * of the moles, and mass concentration, writing each with a unit chosen by magnitude.
     */
    public void calculate(View view) {
        double volume;

        // Must run first, since the formulas use the fields; parse errors there have already
        // produced zeros and toasts that the checks below treat as absent data.
        readInputs();

        //total volume: base volume plus the volumes of components that have a concentration
        volume = baseVolume + volume1 * ((concentration1 == 0) ? 0 : 1) + volume2 * ((concentration2 == 0) ? 0 : 1) + volume3 * ((concentration3 == 0) ? 0 : 1);
        // Sum of C×V over the components; for example 0.1 M × 0.01 L plus 0.2 M × 0.005 L gives
        // 0.002 mol.
        double moles = concentration1 * volume1 + concentration2 * volume2 + concentration3 * volume3;

        // Requiring both to be nonzero also keeps the divisions by volume and by moles below from
        // dividing by zero.
        if (volume != 0 && moles != 0) {//data is present

            //formatting
            DecimalFormat formatter = new DecimalFormat("@###", new DecimalFormatSymbols(Locale.US));
            concentration = (concentration1 * volume1 + concentration2 * volume2 + concentration3 * volume3) / volume; //total moles in total volume

            String unit_string = " M"; //unit string
            double display_concentration = concentration; //conc. to be displayed

            // Values of 1 or more keep " M"; each lower band multiplies by 1000 more, and anything
            // under 1e-9 goes to pM.
            if (concentration >= 0.001 && concentration < 1) {
                unit_string = " mM";
                display_concentration = concentration * 1000;
            } else if (concentration >= 0.000001 && concentration < 0.001) {
                unit_string = " μM";
                display_concentration = concentration * 1000000;
            } else if (concentration >= 0.000000001 && concentration < 0.000001) {
                unit_string = " nM";
                display_concentration = concentration * 1000000000;
            } else if (concentration < 0.000000001) {
                unit_string = " pM";
                display_concentration = concentration * 1000000000000d;
            }

            // The "@###" pattern keeps between 1 and 4 significant digits, and US symbols make the
            // decimal separator always a dot; for example 0.0123456 M takes the mM branch and
            // shows as "12.35 mM".
            molarityOutput.setText(formatter.format(display_concentration) + unit_string);

            // Each share is that component's moles over the total; with the figures above,
            // components 1 and 2 each show 50 %.
            percent1 = concentration1 * volume1 * 100 / moles;
            percent2 = concentration2 * volume2 * 100 / moles;
            percent3 = concentration3 * volume3 * 100 / moles;

            percent1Output.setText(formatter.format(percent1) + " %");
            percent2Output.setText(formatter.format(percent2) + " %");
            percent3Output.setText(formatter.format(percent3) + " %");


            //convert volume to proper units and format output
            unit_string = " liters";
            double display_volume = volume;

            // Same ladder as molarity: a base of 1 ml plus a 10 ml component with nonzero
            // concentration gives 0.011 L, shown as "11 ml".
            if (volume >= 0.001 && volume < 1) {
                unit_string = " ml";
                display_volume = volume * 1000;
            } else if (volume >= 0.000001 && volume < 0.001) {
                unit_string = " μl";
                display_volume = volume * 1000000;
            } else if (volume >= 0.000000001 && volume < 0.000001) {
                unit_string = " nl";
                display_volume = volume * 1000000000;
            } else if (volume < 0.000000001) {
                unit_string = " pl";
                display_volume = volume * 1000000000000d;
            }

            volumeOutput.setText(formatter.format(display_volume) + unit_string);

            //convert moles to proper units and format output
            unit_string = " moles";
            double display_moles = moles;


            // Same magnitude ladder again, so 0.002 mol from the example above is shown as "2
            // mmoles".
            if (moles >= 0.001 && moles < 1) {
                unit_string = " mmoles";
                display_moles = moles * 1000;
            } else if (moles >= 0.000001 && moles < 0.001) {
                unit_string = " μmoles";
                display_moles = moles * 1000000;
            } else if (moles >= 0.000000001 && moles < 0.000001) {
                unit_string = " nmoles";
                display_moles = moles * 1000000000;
            } else if (moles < 0.000000001) {
                unit_string = " pmoles";
                display_moles = moles * 1000000000000d;
            }

            molesOutput.setText(formatter.format(display_moles) + unit_string);

            //enable indicator button since outputs are updated
            indicatorButton.setBackgroundResource(R.drawable.rightcircle);

            //check for missing data
            if (concentration1 * volume1 > 0 && mw1 == 0) {
                // Only the first component, in order 1, 2, 3, that contributes moles but has no Mw
                // is reported and flashed; the molar outputs written above stay on screen.
                massConcentrationOutput.setText("?");
                Toast.makeText(MainActivity.this, "Mw data is missing", Toast.LENGTH_LONG).show();
                flashView(mw1Input);
            } else if (concentration2 * volume2 > 0 && mw2 == 0) {
                massConcentrationOutput.setText("?");
                Toast.makeText(MainActivity.this, "Mw data is missing", Toast.LENGTH_LONG).show();
                flashView(mw2Input);
            } else if (concentration3 * volume3 > 0 && mw3 == 0) {
                massConcentrationOutput.setText("?");
                Toast.makeText(MainActivity.this, "Mw data is missing", Toast.LENGTH_LONG).show();
                flashView(mw3Input);
            } else {

                //calculate weight per volume (mass) concentration
                massConcentration = ((mw1 * concentration1 * volume1) + (mw2 * concentration2 * volume2) + (mw3 * concentration3 * volume3)) / volume;
                // Mw in g/mol times mol/L gives g/L, which equals mg/ml, hence the default unit;
                // for example Mw 58.44 at 0.1 M in the whole volume gives 5.844 mg/ml.
                unit_string = " mg/ml";

                // Values from 1 up to under 1000 keep mg/ml; the value is rescaled in place, so
                // massConcentration then holds the displayed number.
                if (massConcentration >= 0.001 && massConcentration < 1) {
                    unit_string = " μg/ml";
                    massConcentration = massConcentration * 1000;
                } else if (massConcentration >= 0.000001 && massConcentration < 0.001) {
                    unit_string = " ng/ml";
                    massConcentration = massConcentration * 1000000;
                } else if (massConcentration < 0.000001) {
                    unit_string = " pg/ml";
                    massConcentration = massConcentration * 1000000000;
                } else if (massConcentration >= 1000) {
                    unit_string = " g/ml";
                    massConcentration = massConcentration / 1000;
                }

                massConcentrationOutput.setText(formatter.format(massConcentration) + unit_string);

            }
        } else {
            // No usable volume or moles: the result fields are blanked and the indicator is left
            // as it was.
            molarityOutput.setText("");
            massConcentrationOutput.setText("");
            volumeOutput.setText("");
            molesOutput.setText("");
            Toast.makeText(MainActivity.this, "Data is missing", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Empties every input and output and sets the indicator back to its stale state.
     */
    public void clearAll(View view) {
        baseVolumeInput.setText("");
        mw1Input.setText("");
        concentration1Input.setText("");
        volume1Input.setText("");
        percent1Output.setText("");
        mw2Input.setText("");
        concentration2Input.setText("");
        volume2Input.setText("");
        percent2Output.setText("");
        mw3Input.setText("");
        concentration3Input.setText("");
        volume3Input.setText("");
        percent3Output.setText("");
        molarityOutput.setText("");
        massConcentrationOutput.setText("");
        molesOutput.setText("");
        volumeOutput.setText("");

        indicatorButton.setBackgroundResource(R.drawable.leftcircle);

    }

    /**
     * Blinks a view by fading it in and out so the user can spot a field that needs input.
     */
    public void flashView(View view){
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(150); //You can manage the time of the blink with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        // One run plus five repeats, alternating direction, gives six 150 ms passes, about 0.9 s
        // of blinking.
        anim.setRepeatCount(5);
        view.startAnimation(anim);
    }


    /**
     * Mw fields are read before concentrations because a concentration in the Mw-based unit
     * (choice 5) divides by them.
     */
    public void readInputs(){
        baseVolume = parseValueWithUnit(baseVolumeInput, baseVolumeUnit);
        mw1 = parseValue(mw1Input);
        mw2 = parseValue(mw2Input);
        mw3 = parseValue(mw3Input);
        concentration1 = parseValueWithUnit(concentration1Input, concentration1Unit);
        concentration2 = parseValueWithUnit(concentration2Input, concentration2Unit);
        concentration3 = parseValueWithUnit(concentration3Input, concentration3Unit);
        volume1 = parseValueWithUnit(volume1Input, volume1Unit);
        volume2 = parseValueWithUnit(volume2Input, volume2Unit);
        volume3 = parseValueWithUnit(volume3Input, volume3Unit);

    }

    /**
     * Marks the outputs as stale; called by every spinner and text listener.
     */
    public void resetIndicator(){
        indicatorButton.setBackgroundResource(R.drawable.leftcircle);
    }


    public void openSubscription(){
        Intent intent = new Intent(this, Subscription.class);
        startActivity(intent);
    }

    public void openHelp(){
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }

    public void openHome(){
        Intent intent = new Intent(this, MainActivity2.class);
        // Starts the activity in a new task rather than stacking it on this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before they are bound, and listeners are attached only
        // after the signing checks pass.
        super.onCreate(savedInstanceState);


        // Must come before any findViewById call, which would otherwise return null.
        setContentView(R.layout.activity_main);

        //check if app is signed properly. If not, exit. If it is, go on
        signature = "";
        mz.a(this);

        baseVolumeInput = (EditText) findViewById(R.id.BaseVolumeInput);
        mw1Input = (EditText) findViewById(R.id.MW1);
        concentration1Input = (EditText) findViewById(R.id.Concentration1);
        volume1Input = (EditText) findViewById(R.id.Volume1);
        percent1Output = (EditText) findViewById(R.id.Percent1);
        mw2Input = (EditText) findViewById(R.id.MW2);
        concentration2Input = (EditText) findViewById(R.id.Concentration2);
        volume2Input = (EditText) findViewById(R.id.Volume2);
        percent2Output = (EditText) findViewById(R.id.Percent2);
        mw3Input = (EditText) findViewById(R.id.MW3);
        concentration3Input = (EditText) findViewById(R.id.Concentration3);
        volume3Input = (EditText) findViewById(R.id.Volume3);
        percent3Output = (EditText) findViewById(R.id.Percent3);
        molarityOutput = (EditText) findViewById(R.id.Concentration);
        massConcentrationOutput = (EditText) findViewById(R.id.MassConcentration);
        indicatorButton = (Button) findViewById(R.id.button);
        molesOutput = (EditText) findViewById(R.id.MolesOutput);
        volumeOutput = (EditText) findViewById(R.id.VolumeOutput);

        // One adapter is shared by the base volume and three volume spinners, another by the three
        // concentration spinners; their item positions are the indexes parseValueWithUnit maps to
        // scale factors.
        ArrayAdapter<CharSequence> adapterVolumes = ArrayAdapter.createFromResource(this, R.array.volumes, R.layout.my_spinner_style);
        adapterVolumes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<CharSequence> adapterMoles = ArrayAdapter.createFromResource(this, R.array.moles, R.layout.my_spinner_style);
        adapterMoles.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        baseVolumeUnit = (Spinner) findViewById(R.id.BaseVolumeUnit);
        baseVolumeUnit.setAdapter(adapterVolumes);

        volume1Unit = (Spinner) findViewById(R.id.Volume1Unit);
        volume1Unit.setAdapter(adapterVolumes);

        concentration1Unit = (Spinner) findViewById(R.id.Concentration1Unit);
        concentration1Unit.setAdapter(adapterMoles);

        volume2Unit = (Spinner) findViewById(R.id.Volume2Unit);
        volume2Unit.setAdapter(adapterVolumes);

        concentration2Unit = (Spinner) findViewById((R.id.Concentration2Unit));
        concentration2Unit.setAdapter(adapterMoles);

        volume3Unit = (Spinner) findViewById(R.id.Volume3Unit);
        volume3Unit.setAdapter(adapterVolumes);

        concentration3Unit = (Spinner) findViewById((R.id.Concentration3Unit));
        concentration3Unit.setAdapter(adapterMoles);

        //configure the action bar
        ActionBar actionBar = getActionBar();
        actionBar.setLogo(R.drawable.blue2);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);


        //remove indicator when user changes units
        baseVolumeUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Spinners also report their initial selection once laid out, so this callback can
            // fire at startup without a user change.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resetIndicator();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //remove indicator when user changes units
        volume1Unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resetIndicator();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //remove indicator when user changes units
        volume2Unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resetIndicator();

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //remove indicator when user changes units
        volume3Unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resetIndicator();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //remove indicator when user changes units
        concentration1Unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resetIndicator();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //remove indicator when user changes units
        concentration2Unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resetIndicator();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //remove indicator when user changes units
        concentration3Unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resetIndicator();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //check if signature is right.
        char signatureChar;
        // verifySignature may end the process outright; if it returns but the stored string is
        // shorter than 17 characters, charAt throws and onCreate returns early, leaving no text
        // listeners, banner or status bar setup.
        try {
            verifySignature(getApplicationContext());
            signatureChar = signature.charAt(16);
        } catch (Exception e) {
            return;
        }
        // Everything from here to the end of onCreate runs only when the 17th character of the
        // stored signature is 'a' and the package name matches this one.
        if (signatureChar=='a' && getApplication().getPackageName().equals("com.renriVan.vrmixturecalculator")) {


            // Each input gets the same watcher; only afterTextChanged does work, resetting the
            // indicator after any edit, including those made by clearAll.
            baseVolumeInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    resetIndicator();
                }
            });

            mw1Input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    resetIndicator();
                }
            });

            concentration1Input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    resetIndicator();
                }
            });

            volume1Input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    resetIndicator();
                }
            });

            mw2Input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    resetIndicator();
                }
            });

            concentration2Input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    resetIndicator();
                }
            });

            volume2Input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    resetIndicator();
                }
            });

            mw3Input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    resetIndicator();
                }
            });

            concentration3Input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    resetIndicator();
                }
            });

            volume3Input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    resetIndicator();
                }
            });

            // Builds a looping banner from every file under assets/AnimImages, each shown for 5
            // seconds with one-second fades.
            ImageView banner = (ImageView) findViewById(R.id.imageView);
            AssetManager am = MainActivity.this.getAssets();
            AnimationDrawable frameAnimation = new AnimationDrawable();
            try {
                String[] files = am.list("AnimImages");
                for (String file: files) {
                    // try-with-resources closes each stream once its frame has been decoded.
                    try (InputStream stream = getAssets().open("AnimImages"+"/"+file)) {
                        Drawable drawable = Drawable.createFromStream(stream, null);
                        frameAnimation.addFrame(drawable, 5000);
                    }
                }
                banner.setBackground(frameAnimation);
                frameAnimation.setOneShot(false);
                frameAnimation.setEnterFadeDuration(1000);
                frameAnimation.setExitFadeDuration(1000);
            } catch (IOException e) {
                // An asset error returns from onCreate, skipping the animation start, banner
                // click, menu-key and status bar code below.
                return;
            }
            frameAnimation.start();


            banner.setClickable(true);
            // Tapping the banner opens a web page through an ACTION_VIEW intent in a new task.
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.blog.example"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            //force the overflow menu by clearing the permanent menu key flag
            disablePermanentMenuKey();


            //set status bar to match app's accent color on Lollipop and later
            if (Build.VERSION.SDK_INT>20) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
             window.setStatusBarColor(Color.parseColor("#F0ADDB"));
            }
    }}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_action_bar, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Ids not matched here fall through to the framework's default handling.
        switch (id) {
            case R.id.action_subscription:
                openSubscription();
                return true;
            case R.id.action_help:
                openHelp();
                return true;
            case R.id.action_Home:
                openHome();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the soft keyboard starts hidden each time the screen returns.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
