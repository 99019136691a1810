/*
 * Turns accelerometer and magnetometer events into a compass heading in degrees for the native
 * app. Each reliable event replaces the stored reading of its own sensor. The latest pair of
 * readings then forms a rotation matrix, which is remapped for the current screen rotation. Its
 * azimuth, normalised to 0 to 360, goes to NativeApp.setCompassHeading.
 */
package com.elrorio.copilot.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import com.elrorio.copilot.NativeApp;

/**
 * Helper class for compass component calculation
 */
public class CompassListener implements SensorEventListener {
		/**
		 * Radians-to-degrees factor, about 57.2958.
		 */
		private final double rad2deg = 180.0 / Math.PI;
		/**
		 * Latest readings of each sensor. They start as zeros, and each matching event replaces
		 * the array with a copy of the event values.
		 */
		private float[] gravity = new float[3];
		private float[] geomag = new float[3];
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}
		@Override
		public void onSensorChanged(SensorEvent event) {
			NativeApp nativeApp = NativeApp.getNativeApp();
			// Events marked unreliable, and events that arrive while no native app exists, are
			// dropped without updating either reading.
			if( nativeApp != null && event.accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE ) {
				switch( event.sensor.getType() ) {
				case Sensor.TYPE_ACCELEROMETER:
					gravity = event.values.clone();
					break;
				case Sensor.TYPE_MAGNETIC_FIELD:
					geomag = event.values.clone();
					break;
				}
				float[] inR = new float[9];
				if( gravity != null && geomag != null ) {
					// The inclination matrix is not needed, so it is passed as null. When this
					// reports failure, the heading is left unchanged for this event.
					boolean success = SensorManager.getRotationMatrix( inR, null, gravity, geomag );
					if( success ) {
						final float[] values = new float[ 3 ];
						float[] outR = new float[ 9 ];
						int orientation = nativeApp.getScreenRotation();
						// Remaps axes for the turned screen so the heading follows the screen's
						// up direction; 0 degrees uses the device axes unchanged.
						switch( orientation ) {
						case Surface.ROTATION_90:
							// -90 degrees
							SensorManager.remapCoordinateSystem( inR, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, outR );
							break;
						case Surface.ROTATION_270:
							// -270 degrees
							SensorManager.remapCoordinateSystem( inR, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, outR );
							break;
						case Surface.ROTATION_180:
							SensorManager.remapCoordinateSystem( inR, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, outR );
							break;
						default:
							outR = inR.clone();
						    // 0 degrees
						}
						SensorManager.getOrientation( outR, values );
						// For example, values[0] = -1.5708 rad gives -90.0 degrees, which the
						// check below turns into 270.0.
						double azimuth = values[ 0 ] * rad2deg; // zero is north
						if( azimuth < 0.0 ) {
						    // convert to 0-360
							azimuth = 360.0 + azimuth;
						}
						nativeApp.setCompassHeading( azimuth );
					}
				}
			}
		}
	}
