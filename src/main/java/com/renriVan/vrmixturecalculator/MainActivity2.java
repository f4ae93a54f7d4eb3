/*
 * Android screen that works out, for a mixture of up to three components, the moles of each
 * component, each component's share of the total, and the molarity, mass concentration and
 * molality, using typed masses, molar masses, a volume and a density. onCreate binds the views,
 * fills the unit spinners and puts a listener on every input, and each listener calls
 * resetCalculateButton. calculate2 first calls readInputs to copy the text fields into the double
 * fields, then computes and writes formatted results, and swaps the button background to show that
 * the results match the inputs. Any later edit swaps it back. The activity also loops an animated
 * banner loaded from assets and offers an options menu leading to other activities.
 */
package com.renriVan.vrmixturecalculator;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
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

public class MainActivity2 extends Activity {

	/**
	 * Results of the last calculate2 run; they are overwritten on every run and are not read
	 * anywhere else.
	 */
	private double molarity;
	private double massConcentration;
	private double density;
	private double molality;
	
	/**
	 * Its background marks whether the shown results are current: calculate2 sets small_buttons2,
	 * and resetCalculateButton and clearAll2 restore small_buttons.
	 */
	Button calculateButton;
	
	/**
	 * Input views are read by readInputs; the moles, massPercent, molarity, molality and mass
	 * concentration views are written by calculate2 only.
	 */
	private EditText molarMass1Field;
	private EditText mass1Field;
	private EditText moles1Field;
	private EditText massPercent1Field;
	private EditText molarMass2Field;
	private EditText mass2Field;
	private EditText moles2Field;
	private EditText massPercent2Field;
	private EditText molarMass3Field;
	private EditText mass3Field;
	private EditText moles3Field;
	private EditText massPercent3Field;
	private EditText molarityField;
	private EditText molalityField;
	private EditText massConcentrationField;
	private EditText volumeField;
	private EditText densityField;
	
	/**
	 * Numeric copies of the inputs, refreshed by readInputs at the start of every calculate2 call;
	 * the moles and massPercent values are then recomputed, not read from their fields.
	 */
	private double molarMass1;
	private double mass1;
	private double moles1;  
	private double massPercent1;
	private double molarMass2;
	private double mass2;
	private double moles2;
	private double massPercent2;
	private double molarMass3;
	private double mass3;
	private double moles3;
	private double massPercent3; 
	private double volume;     // in liter
	
	/**
	 * The selected position in each spinner picks the scale factor used by readScaledValue.
	 */
	private Spinner mass1UnitSpinner;
	private Spinner mass2UnitSpinner;
	private Spinner mass3UnitSpinner;
	private Spinner volumeUnitSpinner;


	
	
// extract the value from the input field, 0 if it is empty or not a number

	private double readDouble(EditText editText) { 

		// Any text that Double.parseDouble rejects, such as "1,5", falls into the empty catch and
		// leaves 0, so callers cannot tell bad input from a typed zero.
		double value = 0 ;
		if ((editText.getText().toString() != null) && (!editText.getText().toString().isEmpty())) {
		try {
				value = ( Double.parseDouble(editText.getText().toString()));
			} catch (Throwable t) {
			}
		} 
		return value;
	}


// extract the value from the input field, considering if it is in grams, milligrams, micrograms etc.
	
	@SuppressLint("NewApi")
	private double readScaledValue(EditText editText, Spinner unitSpinner) { 

		// Unparseable text returns 0 straight from the catch, so the spinner is not consulted.
		double value = 0 ;
		if ((editText.getText().toString() != null) && (!editText.getText().toString().isEmpty())) {
		try {
				value = ( Double.parseDouble(editText.getText().toString()));
			} catch (Throwable t) {
				return value;
			}
		// Spinner position 0 keeps the number as typed, and each later position divides by another
		// 1000, up to position 4. For example, 250 at position 1 gives 0.25. Any position above 4
		// leaves the value unscaled, so the item order in the resource arrays decides the factor.
		Integer unit =  unitSpinner.getSelectedItemPosition(); 
		if (unit==1) value = value * 0.001; 
			else if (unit==2) value = value * 0.000001;
				else if (unit==3) value = value * 1e-9;
					else if (unit==4) value = value * 1e-12;
		} 
		return value;
	}

	
 // Make the system report that there is no hardware menu key
	
	private void disablePermanentMenuKey() {

        // Writes through reflection to the static field that ViewConfiguration keeps for the
        // hardware menu key, so later reads of that flag see false. If the field is missing or
        // inaccessible, the exception is swallowed and nothing changes.
        try {

            ViewConfiguration config = ViewConfiguration.get(this);

            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");

            if(menuKeyField != null) {

                menuKeyField.setAccessible(true);

                // The field is static, so the config argument only serves as the target object
                // that setBoolean requires.
                menuKeyField.setBoolean(config, false);

            }

        }

        catch (Exception ex) {

            // Ignore 

            }

    }
	

	// main engine is here:  calculate moles of components, total moles, molarity, percentages, mass concentration, molality
	
	public void calculate2(View v) 
	{
	  // Must come first: every later step uses the double fields, which would otherwise still hold
	  // the previous run's values.
	  readInputs();
	  // recalculate moles if molecular weights and masses are here
	  moles1 = mass1 * (molarMass1 == 0.0 ? 0 : 1) / (molarMass1 == 0.0 ? 1.0 : molarMass1);
	  moles2 = mass2 * (molarMass2 == 0.0 ? 0 : 1) / (molarMass2 == 0.0 ? 1.0 : molarMass2);
	  moles3 = mass3 * (molarMass3 == 0.0 ? 0 : 1) / (molarMass3 == 0.0 ? 1.0 : molarMass3);
	  
// The total is zero when no component has both a mass and a molar mass, so no further result can
// be derived.
double totalMoles = moles1 + moles2 + moles3;
if (totalMoles  == 0.0) {                                                 // if insufficient data: flash fields, empty results & show a message
// The flashes point at the missing half of each pair: a mass without a molar mass flashes the
// molar mass field, and the reverse flashes the mass field. A component with both values empty
// flashes nothing.
if (mass1 > 0 && molarMass1 == 0) { flashView(molarMass1Field);  }; // indicate that molecular masses are 0
if (mass2 > 0 && molarMass2 == 0) { flashView(molarMass2Field); };
if (mass3 > 0 && molarMass3 == 0) { flashView(molarMass3Field);  }; 
if (mass1 == 0 && molarMass1 > 0) { flashView(mass1Field); };        //  indicate that there are no masses but there are molecular masses
if (mass2== 0 && molarMass2 > 0) { flashView(mass2Field);  }; 
if (mass3 == 0 && molarMass3 > 0) { flashView(mass3Field); };
// Only molarity and mass concentration are cleared here; the moles, percent and molality fields
// keep whatever an earlier run wrote.
molarityField.setText(null);
massConcentrationField.setText(null);
Toast.makeText(this, "Data is missing", Toast.LENGTH_LONG).show();
} else if ((volume == 0)) 
		{
			// Reached when the volume is empty, unparseable or typed as 0, which also guards the
			// divisions by volume further down.
			flashView(volumeField); // indicate that we forget about volume
			molarityField.setText(null);
			massConcentrationField.setText(null);
			Toast.makeText(this, "Data is missing", Toast.LENGTH_LONG).show();
		}  

// do all calculations      		
		else { 
			// The "@###" pattern keeps between one and four significant digits, and US symbols
			// force '.' as the decimal separator. For example, 8.5561 prints as "8.556".
			DecimalFormat decimalFormat = new DecimalFormat("@###",new
			DecimalFormatSymbols(Locale.US));
			double valueToPrint = moles1;  
			String unit;
			// A component with zero moles gets an empty field instead of "0 moles".
			if (moles1 == 0) moles1Field.setText(""); 
				else {
					unit=" moles";
					// Picks a prefix so the printed number usually falls between 1 and 1000. For
					// example, 0.0085561 moles becomes 8.556 with " mmoles". Values below 1e-9,
					// including negative ones, take the pmoles branch.
					if (moles1>=0.001 && moles1<1.0) { valueToPrint = moles1 * 1000.0; unit=" mmoles";}
						else if (moles1>=0.000001 && moles1<0.001) { valueToPrint = moles1 * 1000000.0; unit=" \u03bcmoles"; }
							else if (moles1>=0.000000001 && moles1<0.000001) { valueToPrint = moles1 * 1e9; unit=" nmoles"; }
								else if (moles1<0.000000001) { valueToPrint = moles1 * 1e12; unit=" pmoles"; }
					moles1Field.setText(decimalFormat.format(valueToPrint) + unit);
				}
			// Same zero test and unit choice as for the first component.
			valueToPrint = moles2;  
			if (moles2 == 0) moles2Field.setText(""); 
				else {
					unit=" moles";
					if (moles2>=0.001 && moles2<1.0) { valueToPrint = moles2 * 1000.0; unit=" mmoles";}
						else if (moles2>=0.000001 && moles2<0.001) { valueToPrint = moles2 * 1000000.0; unit=" \u03bcmoles"; }
							else if (moles2>=0.000000001 && moles2<0.000001) { valueToPrint = moles2 * 1e9; unit=" nmoles"; }
								else if (moles2<0.000000001) { valueToPrint = moles2 * 1e12; unit=" pmoles"; }
					moles2Field.setText(decimalFormat.format(valueToPrint) + unit);
				}
			// Same zero test and unit choice as for the first component.
			valueToPrint = moles3;  
			if (moles3 == 0) moles3Field.setText(""); 
				else {
					unit=" moles";
					if (moles3>=0.001 && moles3<1.0) { valueToPrint = moles3 * 1000.0; unit=" mmoles";}
						else if (moles3>=0.000001 && moles3<0.001) { valueToPrint = moles3 * 1000000.0; unit=" \u03bcmoles"; }
							else if (moles3>=0.000000001 && moles3<0.000001) { valueToPrint = moles3 * 1e9; unit=" nmoles"; }
								else if (moles3<0.000000001) { valueToPrint = moles3 * 1e12; unit=" pmoles"; }
					moles3Field.setText(decimalFormat.format(valueToPrint) + unit);
				}
			
			// Volume is non-zero in this branch. For example, 0.01 moles in volume 0.25 gives
			// 0.04, printed as "40 mM" by the thresholds below.
			molarity=(totalMoles) / (volume);
			valueToPrint = molarity; unit=" M";
			if (molarity>=0.001 && molarity<1.0) { valueToPrint = molarity * 1000.0; unit=" mM";}
			else if (molarity>=0.000001 && molarity<0.001) { valueToPrint = molarity * 1000000.0; unit=" \u03bcM"; }
				else if (molarity>=0.000000001 && molarity<0.000001) { valueToPrint = molarity * 1e9; unit=" nM"; }
					else if (molarity<0.000000001) { valueToPrint = molarity * 1e12; unit=" pM"; }
			molarityField.setText(decimalFormat.format(valueToPrint) + unit);

			// These values come from moles, not masses, so each is the component's share of the
			// total moles. For example, 0.01 and 0.03 give 25 % and 75 %. A component with no
			// moles shows "0 %".
			massPercent1=moles1 * 100.0 / totalMoles;
			massPercent2=moles2 * 100.0 / totalMoles;
			massPercent3=moles3 * 100.0 / totalMoles;
			
			massPercent1Field.setText(decimalFormat.format(massPercent1) + " %");
			massPercent2Field.setText(decimalFormat.format(massPercent2) + " %");
			massPercent3Field.setText(decimalFormat.format(massPercent3) + " %");

			// Marks the shown results as current until an input edit, a unit change, clearAll2 or
			// a negative molality calls resetCalculateButton.
			calculateButton.setBackgroundResource(R.drawable.small_buttons2);

			// Counts a mass only when its molar mass is non-zero, so the total mass matches the
			// components that contributed moles.
			massConcentration=(mass1 * (molarMass1 == 0.0 ? 0 : 1) + mass2 * (molarMass2 == 0.0 ? 0 : 1) + mass3 * (molarMass3 == 0.0 ? 0 : 1)) / volume ; 
			
			// Unscaled values from 1 up to 1000 keep " mg/ml", smaller ones step down by factors
			// of 1000, and 1000 or more is divided by 1000 into " g/ml". For example, 2500 prints
			// "2.5 g/ml".
			valueToPrint = massConcentration; unit=" mg/ml";
			if (massConcentration>=0.001 && massConcentration<1.0) { valueToPrint = massConcentration * 1000.0; unit=" \u03bcg/ml";}
			else if (massConcentration>=0.000001 && massConcentration<0.001) { valueToPrint = massConcentration * 1e6; unit=" ng/ml"; }
				else if (massConcentration<0.000001) { valueToPrint = massConcentration * 1e9; unit=" pg/ml"; }
				else if (massConcentration>=1000.00) { valueToPrint = massConcentration / 1000.0; unit=" g/ml"; }
			massConcentrationField.setText(decimalFormat.format(valueToPrint) + unit);

            // Without a density, every other result stays on screen and only molality shows "?".
            if (density == 0) {molalityField.setText("?");  flashView(densityField);} else 
            	{
            	// 1000·density·volume is the solution mass, and subtracting each moles×molar mass
            	// (equal to the counted mass) leaves the solvent mass. For example, density 1,
            	// volume 0.25 and mass 0.5 leave 249.5, and 0.01 moles×1000/249.5 gives 0.04008,
            	// printed as "40.08 mmolal".
            	molality=totalMoles * 1000.0 / (1000.0 * density * volume - moles1 * molarMass1 - moles2 * molarMass2 - moles3 * molarMass3 );
            	// A negative value means the solutes outweigh the computed solution mass, so the
            	// button is reset and the results are not marked current.
            	if (molality<0) { molalityField.setText("?");  flashView(densityField); Toast.makeText(this, "Solution is imposible", Toast.LENGTH_LONG).show(); resetCalculateButton(); }
            	else {
            		valueToPrint = molality; unit=" molal";
        			if (molality>=0.001 && molality<1.0) { valueToPrint = molality * 1000.0; unit=" mmolal";}
        			else if (molality>=0.000001 && molality<0.001) { valueToPrint = molality * 1e6; unit=" \u03bcmolal"; }
        				else if (molality>=0.000000001 && molality<0.000001) { valueToPrint = molality * 1e9; unit=" nmolal"; }
        					else if (molality<0.000000001) { valueToPrint = molality * 1e12; unit=" pmolal"; }
        			molalityField.setText(decimalFormat.format(valueToPrint) + unit);
            	}
            	}
            } 
	}
 
	
	// clears all the fields
	
	public void clearAll2(View v) 
	{
		  // Setting text on the input fields fires their TextWatchers, which also call
		  // resetCalculateButton. Spinner selections are left as they were.
		  molarMass1Field.setText("");
		  mass1Field.setText("");
		  moles1Field.setText("")  ; 
		  massPercent1Field.setText("");
		  molarMass2Field.setText("");
		  mass2Field.setText("");
		  moles2Field.setText("");
          massPercent2Field.setText("");
		  molarMass3Field.setText("");
		  mass3Field.setText("")  ; 
		  moles3Field.setText("")  ; 
          massPercent3Field.setText("");
          densityField.setText("");
		  molarityField.setText(null);
		  massConcentrationField.setText(null);
		  volumeField.setText(null);
	      molalityField.setText(null);
	      calculateButton.setBackgroundResource(R.drawable.small_buttons);
	} 

	
    // flash the field

	public void flashView(View v) 
	{
		// Runs six passes, the first plus five repeats, that alternate fading in and out, so the
		// view blinks several times.
		Animation  flashAnim = new AlphaAnimation(0.0f, 1.0f);

		flashAnim.setDuration(150); // duration - 150 ms
		flashAnim.setStartOffset(20); // start a little later
		flashAnim.setRepeatMode(Animation.REVERSE); // each repeat runs backwards
		flashAnim.setRepeatCount(5); // 5 repeats 
		v.startAnimation(flashAnim);
	} 

	/**
	 * Called by every input listener, by clearAll2 and on a negative molality, so the button shows
	 * stale results whenever inputs change after a calculation.
	 */
	public void resetCalculateButton() 
	{
		calculateButton.setBackgroundResource(R.drawable.small_buttons);
	} 
	
	/**
	 * Each open method starts a new activity without finishing this one, so Back returns to this
	 * screen with its fields intact.
	 */
	public void openSubscription() 
	{
		Intent subscribe=new Intent(this, Subscription.class);
	    startActivity(subscribe);
	} 

	public void openHelp() 
	{
		Intent help=new Intent(this,HelpActivity2.class);
	    startActivity(help);
	}

	public void openMain() 
	{
		Intent calc=new Intent(this,MainActivity.class);
	    startActivity(calc);
	}

	/**
	 * Volume and masses are scaled by their spinner position, while molar masses and density are
	 * read as typed. Empty or invalid fields become 0.
	 */
	public void readInputs() 
	{
		
		volume = readScaledValue(volumeField, volumeUnitSpinner);
		molarMass1 = readDouble(molarMass1Field);
		molarMass2 = readDouble(molarMass2Field);
		molarMass3 = readDouble(molarMass3Field);

		mass1 = readScaledValue(mass1Field, mass1UnitSpinner);
		mass2 = readScaledValue(mass2Field, mass2UnitSpinner);
		mass3 = readScaledValue(mass3Field, mass3UnitSpinner);
		density = readDouble(densityField);
      
	} 

	@SuppressLint("NewApi") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before the findViewById calls, or they would find no views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2); 
		// get all fields       
	    molarMass1Field = (EditText) super.findViewById(R.id.molarMass1);
		mass1Field = (EditText) super.findViewById(R.id.mass1);
		moles1Field = (EditText) super.findViewById(R.id.moles1);
		massPercent1Field = (EditText) super.findViewById(R.id.massPercent1);
		molarMass2Field = (EditText) super.findViewById(R.id.molarMass2);
		mass2Field = (EditText) super.findViewById(R.id.mass2);
		moles2Field = (EditText) super.findViewById(R.id.moles2);
		massPercent2Field = (EditText) super.findViewById(R.id.massPercent2);
		molarMass3Field = (EditText) super.findViewById(R.id.molarMass3);
		mass3Field = (EditText) super.findViewById(R.id.mass3);
		moles3Field = (EditText) super.findViewById(R.id.moles3);
		massPercent3Field = (EditText) super.findViewById(R.id.massPercent3);
		molarityField = (EditText) super.findViewById(R.id.molarity);
		molalityField = (EditText) super.findViewById(R.id.molality);
		massConcentrationField = (EditText) super.findViewById(R.id.massConcentration);
		calculateButton = (Button) findViewById(R.id.calculateButton);
		volumeField = (EditText) super.findViewById(R.id.volume);
		densityField = (EditText) super.findViewById(R.id.density);
		
// setting spinners with units of measurement for volume and masses 	
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.volumes, R.layout.action_bar);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.masses, R.layout.action_bar);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		
		// The spinners must have adapters before readScaledValue can read a meaningful selected
		// position.
		volumeUnitSpinner = (Spinner) super.findViewById(R.id.volumeUnit);
		volumeUnitSpinner.setAdapter(adapter);

		mass1UnitSpinner = (Spinner) super.findViewById(R.id.mass1Unit);
		mass1UnitSpinner.setAdapter(adapter2);
		mass2UnitSpinner = (Spinner) super.findViewById(R.id.mass2Unit);
		mass2UnitSpinner.setAdapter(adapter2);
		mass3UnitSpinner = (Spinner) super.findViewById(R.id.mass3Unit);
		mass3UnitSpinner.setAdapter(adapter2);
		
		
		// set up the action bar
		getActionBar().setLogo(R.drawable.blue2); 
		// Shows the logo set above, the home area and the title together in the action bar.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		
		
// setting what to do on spinner input changes		
		volumeUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Changing a unit changes the scaled value without touching the text, so this
			// listener, not a TextWatcher, is what marks earlier results stale.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// reset potentially previously calculated data 
				resetCalculateButton();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		mass1UnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// reset potentially previously calculated data 
				resetCalculateButton();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		mass2UnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// reset potentially previously calculated data 
				resetCalculateButton();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		mass3UnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// reset potentially previously calculated data 
				resetCalculateButton();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		
// setting what to do on any text input changes		

	    volumeField.addTextChangedListener(new TextWatcher() {
	        // Only input fields get watchers; the result fields written by calculate2 have none,
	        // so its own setText calls do not undo the current-results background.
	        public void afterTextChanged(Editable s) {
				resetCalculateButton();
	        }
	        public void beforeTextChanged(CharSequence s, int start, 
	          int count, int after) {
	        }
	        public void onTextChanged(CharSequence s, int start, 
	          int before, int count) {
	        }
	    });


	    densityField.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
				resetCalculateButton();
	        }
	        public void beforeTextChanged(CharSequence s, int start, 
	          int count, int after) {
	        }
	        public void onTextChanged(CharSequence s, int start, 
	          int before, int count) {
	        }
	    });
	    
	    molarMass1Field.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
				resetCalculateButton();
	        }
	        public void beforeTextChanged(CharSequence s, int start, 
	          int count, int after) {
	        }
	        public void onTextChanged(CharSequence s, int start, 
	          int before, int count) {
	        }
	    });

	    mass1Field.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
				resetCalculateButton();
	        }
	        public void beforeTextChanged(CharSequence s, int start, 
	          int count, int after) {
	        }
	        public void onTextChanged(CharSequence s, int start, 
	          int before, int count) {
	        }
	    });

	    mass2Field.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
				resetCalculateButton();
	        }
	        public void beforeTextChanged(CharSequence s, int start, 
	          int count, int after) {
	        }
	        public void onTextChanged(CharSequence s, int start, 
	          int before, int count) {
	        }
	    });

	    molarMass2Field.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
				resetCalculateButton();
	        }
	        public void beforeTextChanged(CharSequence s, int start, 
	          int count, int after) {
	        }
	        public void onTextChanged(CharSequence s, int start, 
	          int before, int count) {
	        }
	    });

	    mass3Field.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
				resetCalculateButton();
	        }
	        public void beforeTextChanged(CharSequence s, int start, 
	          int count, int after) {
	        }
	        public void onTextChanged(CharSequence s, int start, 
	          int before, int count) {
	        }
	    });

	    molarMass3Field.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
				resetCalculateButton();
	        }
	        public void beforeTextChanged(CharSequence s, int start, 
	          int count, int after) {
	        }
	        public void onTextChanged(CharSequence s, int start, 
	          int before, int count) {
	        }
	    });

	      
// Advertisement banner animation and link to the web site
	      
	      ImageView adView = (ImageView) findViewById(R.id.adInternalView2);

	        // Get the folder
	        AssetManager am = getAssets();

	        // Create an animation drawable
	        AnimationDrawable animation = new AnimationDrawable();


	        // An IOException here returns from onCreate, so the click listener, the menu-key
	        // change and the status bar color are all skipped.
	        try {
	            String[] files = am.list("AnimImages");
	            for (String file : files) {
	                // Add each frame to our animation drawable
	                try (InputStream stream = getAssets().open("AnimImages/" + file)) {
	                    // Each asset in the folder becomes a 5000 ms frame, in the order list
	                    // returns them; try-with-resources closes each stream once it has been
	                    // decoded.
	                    animation.addFrame(Drawable.createFromStream(stream, null), 5000);
	                }
	            } 
	        } 
	        catch (IOException e) {
	            // frames can't be read: skip the rest of the setup
	            return;
	        }

	        adView.setBackground(animation);

	        // Not one-shot, so the frames loop, with 1000 ms cross-fades between them.
	        animation.setOneShot(false);
	        animation.setEnterFadeDuration(1000);
	        animation.setExitFadeDuration(1000);

	        // Started after being set as the view's background, so the frames are shown as it
	        // runs.
	        animation.start();

// Set OnClick listener
	      
	      adView.setClickable(true);

	/// Add the listener
	adView.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v ) {
	        // Act on the Click
	    	Intent cont = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.calculator-site.example"));
	    	// Opens the fixed web address in whatever app handles ACTION_VIEW for it, as a
	    	// separate task.
	    	cont.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(cont);
		}
    });

	    // Runs only if the banner frames loaded, because of the early return above.
	    disablePermanentMenuKey();
	    
// Change the color of a status bar  	    
	    
	 if (Build.VERSION.SDK_INT > 20) {
		 // The check admits API level 21 and above, where Window.setStatusBarColor is available.
		 Window window = getWindow();

	        // clear FLAG_TRANSLUCENT_STATUS flag:
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

	        // finally change the color
	        window.setStatusBarColor(Color.parseColor("#D1B2EA"));
	        
	    }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_actionbar, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
	
	
	@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
        // Each known item id starts its activity and returns true to consume the event; any other
        // id goes to the superclass.
        case R.id.action_main:
              openMain(); 
              return true;
        case R.id.action_subscription: 
    	      openSubscription(); 
    	      return true;
        case R.id.action_help: 
          	openHelp(); 
          	return true;
        default:
           return super.onOptionsItemSelected(item);
            }
        }
    
	@Override
	protected void onResume() {
	    // Runs every time the activity comes to the front, so the soft keyboard starts hidden even
	    // when returning from another screen.
	    super.onResume();
	    
	    // hiding keyboard
	      this.getWindow()
	    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	} 
}
