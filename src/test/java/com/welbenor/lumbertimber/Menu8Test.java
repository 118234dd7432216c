/*
 * Checks that the equilibrium-moisture screen turns a temperature and a relative humidity into a
 * moisture content, and sets its title.
 */
package com.welbenor.lumbertimber;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

/** M8: equilibrium moisture content from temperature and humidity, in °C or °F. */
public class Menu8Test extends AppTest {

    @Test
    public void celsiusTemperatureAndHumidityGiveMoistureContent() {
        View v = open(8).getView();
        assertEquals("Equilibrium Moisture Content", main.getTitle().toString());
        type(v, R.id.edt_temp, "20");
        type(v, R.id.edt_humidity, "65");
        assertEquals("12", text(v, R.id.result_volume));
    }

    @Test
    public void fahrenheitUsesItsOwnForm() {
        View v = open(8).getView();
        type(v, R.id.edt_temp, "20");
        type(v, R.id.edt_humidity, "65");
        // Position 0 switches the unit to Fahrenheit, so the same 20 is read as °F and gives 12.3.
        select(v, R.id.spinnera, 0);
        assertEquals("12.3", text(v, R.id.result_volume));
    }
}
