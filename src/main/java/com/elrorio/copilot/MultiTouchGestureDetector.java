/*
 * Turns two-finger movement into incremental rotation, scale and translation, with speeds, for a
 * MultiTouchGestureListener. The three handle overrides begin, continue and end a gesture. Update
 * compares the current center, angle and span with stored previous values, and the listener's
 * return value decides whether those previous values advance. Rotation and scale report no change
 * until their speed passes a density-scaled threshold.
 */
package com.elrorio.copilot;

import android.view.MotionEvent;

class MultiTouchGestureDetector extends TwoFingerGestureDetector 
{
	public MultiTouchGestureDetector(MultiTouchGestureListener listener)
	{
		m_listener = listener;
		NativeApp nativeApp = NativeApp.getNativeApp();
		if (nativeApp != null)
		{
	        // 160 dpi gives 1.0, and 320 dpi gives 2.0, which doubles the raw pixel speed the
	        // thresholds need. The value stays 1.0 if no NativeApp exists yet.
	        m_dpi = nativeApp.getDensityDPI() / 160.0;
		}
	}

	@Override
	protected void handleEventStart(MotionEvent event_)
	{
        m_prevAngle = calcAngle();
        m_prevCenterX = calcCenterX();
        m_prevCenterY = calcCenterY();
        m_prevSpan = calcSpan();
        m_prevTime = calcTime();

        // Storing the previous values just before Update makes the first reported deltas start
        // from zero.
        Update();

        m_listener.onMultiTouchBegin(this);
	}

	@Override
	protected void handleEvent(MotionEvent event_)
	{
        Update();
        boolean bRet = m_listener.onMultiTouch(this);
        // Only a consumed update moves the baseline. If the listener returns false, later deltas
        // keep growing from the last consumed state. Translation is added after truncation to int,
        // so a 3.7 pixel move advances the center by 3 and carries 0.7 into the next delta.
        if (bRet)
        {
            m_prevAngle += getRotation();
            m_prevSpan *= getScale();
            m_prevCenterX += getTranslationX();
            m_prevCenterY += getTranslationY();
            m_prevTime = m_currTime;
        }
	}

	@Override
	protected void handleEventEnd(MotionEvent event_)
	{
		m_listener.onMultiTouchEnd(this);
		
        m_bRotationInProgress = false;
        m_bScaleInProgress = false;
	}

	private void Update()
	{
		m_currCenterX = calcCenterX();
		m_currCenterY = calcCenterY();

		m_translationX = m_currCenterX - m_prevCenterX;
		m_translationY = m_currCenterY - m_prevCenterY;
		
		
		m_currAngle = calcAngle();
		m_rotation = (m_currAngle - m_prevAngle);
		m_currSpan = calcSpan();
		
		m_scale = (m_currSpan / m_prevSpan);
		

		if (!isSloppyGesture())
		{
			m_currTime = calcTime();
			double deltaTime = (m_currTime - m_prevTime);

			if (deltaTime != 0)
			{
				m_rotationSpeed = m_rotation / deltaTime;

				if (m_currSpan > 0)
				{
					// Dividing by the current span makes this a relative rate: a span going from
					// 200 to 300 over 0.1 time units gives 100/(300*0.1) = 3.33.
					m_scaleSpeed = (m_currSpan - m_prevSpan) / (m_currSpan * deltaTime);
				}
				else
				{
					m_scaleSpeed = 0;
				}

				m_translationSpeedX = m_translationX / deltaTime;
				m_translationSpeedY = m_translationY / deltaTime;
			}
			else
			{
				m_rotationSpeed = 0;
				m_scaleSpeed = 0;
				m_translationSpeedX = 0;
				m_translationSpeedY = 0;
			}
		}

        // Rotation and scaling only start once their speed passes a threshold.
        if (m_bRotationInProgress
            || Math.abs(0.5 * m_rotationSpeed * m_currSpan) / m_dpi >= m_minRotationSpeed)
        {
            // Half the span is the distance from the center to each finger, so the test compares
            // fingertip speed, divided by density, with 500. Once set, the flag stays set until
            // handleEventEnd.
            m_bRotationInProgress = true;
        }
        else
        {
            m_rotation = 0;
            m_rotationSpeed = 0;
            // Below the threshold the baseline angle follows the fingers, so rotation is later
            // measured from where it starts, not from the gesture start.
            m_prevAngle = m_currAngle;
        }

        // Multiplying back by span gives the span change per time unit. The example above gives
        // 3.33*300 = 1000, which at density 2.0 meets 500 exactly.
        if (m_bScaleInProgress
            || Math.abs(m_scaleSpeed * m_currSpan) / m_dpi >= m_minScaleSpeed)
        {
            m_bScaleInProgress = true;
        }
        else
        {
            m_scale = 1.0;
            m_scaleSpeed = 0;
            m_prevSpan = m_currSpan;
        }
	}

	public double getRotation()
	{
		return m_rotation;
	}

	public double getScale()
	{
		return m_scale;
	}

	public int getTranslationX()
	{
		return (int)m_translationX;
	}

	public int getTranslationY()
	{
		return (int)m_translationY;
	}

	public int getCenterX()
	{
		// Adding 0.5 before the cast rounds non-negative centers to the nearest integer, while
		// translations and speeds are truncated toward zero.
		return (int)(m_currCenterX + 0.5);
	}

	public int getCenterY()
	{
		return (int)(m_currCenterY + 0.5);
	}

	public int getTransSpeedX()
	{
		return (int)m_translationSpeedX;
	}

	public int getTransSpeedY()
	{
		return (int)m_translationSpeedY;
	}

	public double getRotationSpeed()
	{
		return m_rotationSpeed;
	}

	public double getScaleSpeed()
	{
		return m_scaleSpeed;
	}
	
	private MultiTouchGestureListener m_listener;
	
    private boolean m_bRotationInProgress;
    private boolean m_bScaleInProgress;
	
    private final double m_minRotationSpeed = 500.0;
    private final double m_minScaleSpeed = 500.0;

	private double m_dpi = 1.0;

    private double m_prevTime;
    private double m_currTime;
    private double m_prevAngle;
    private double m_currAngle;
    private double m_prevCenterX;
    private double m_currCenterX;
    private double m_prevCenterY;
    private double m_currCenterY;
    private double m_prevSpan;
    private double m_currSpan;
    private double m_translationX;
    private double m_translationY;
    private double m_translationSpeedX;
    private double m_translationSpeedY;
    private double m_rotation;
    private double m_rotationSpeed;
    // ratio of current span to previous span
    private double m_scale;
    private double m_scaleSpeed;
}
