package com.elrorio.cpik;

import java.util.ArrayList;

/**
 * An ordered list of stops.
 */
public class StopList extends ArrayList<Stop>
{
	private static final long serialVersionUID = 1L;

	public StopList()
	{
	}
}
