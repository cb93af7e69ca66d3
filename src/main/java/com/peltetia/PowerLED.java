/*
 * Wraps one camera, opened when an instance is created, turning its flash on in torch mode with a
 * running preview and off again. m_isOn tracks the requested state, and Destroy releases the
 * camera, leaving the field null.
 */
package com.peltetia;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PowerLED {

	boolean m_isOn = false;

	/**
	 * Field initializer, so every constructor opens the camera before its body runs.
	 */
	Camera m_Camera = Camera.open();

	public boolean getIsOn() {
		return m_isOn;
	}

	public void setSurfaceHolder(SurfaceHolder mHolder) {
		try {
			m_Camera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void startPreview() {
		m_Camera.startPreview();
	}

	public void stopPreview() {
		m_Camera.stopPreview();
	}

	public PowerLED(SurfaceHolder mHolder) {

		try {
			m_Camera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a view, on API 11 and up the preview goes to a throwaway SurfaceTexture and starts
	 * at once.
	 */
	public PowerLED() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // 3.0以上，假畫面小偽裝

			try {
				m_Camera.setPreviewTexture(new SurfaceTexture(0));
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_Camera.startPreview();
		}
	}

	// open camera & light
	public void turnOn() {
		if (!m_isOn) {
			// The flag is set before the camera call, so getIsOn reports on even if the parameter
			// update throws.
			m_isOn = true;

			try {
				Camera.Parameters mParameters = m_Camera.getParameters();
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				m_Camera.setParameters(mParameters);
				m_Camera.startPreview();
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			}
		}
	}

	// off camera & light
	public void turnOff() {
		if (m_isOn) {
			m_isOn = false;

			try {
				Camera.Parameters mParameters = m_Camera.getParameters();
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				m_Camera.setParameters(mParameters);
				m_Camera.stopPreview();
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			}

		}
	}

	public void Destroy() {
		m_Camera.release();
		m_Camera = null;
	}

}
