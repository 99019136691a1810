package com.elrorio.cpik;

/**
 * Represents truck dimensions. This information is used to calculate routes
 * that allow travel on roads by commercial vehicles.
 * 
 *
 */
public class TruckDimensions 
{

	/**
	 * Constructs an instance of this class 
	 */
	public TruckDimensions (){
	}
	
	/**
	 * Constructs an instance of this class, setting its dimensions to those specified
	 * 
	 * @param lengthInches	Length of truck in inches 
	 * @param widthInches	Width of truck in inches
	 * @param heightInches	Tallest point of the truck in inches
	 * @param weightPounds	Truck weight in pounds
	 * @param maxWeightPerAxleGroup	Weight per axle group
	 * @param nAxles		Number of truck axles
	 */
	public TruckDimensions (
			int lengthInches, 
			int widthInches, 
			int heightInches, 
			int weightPounds, 
			int maxWeightPerAxleGroup, 
			int nAxles)
	{		
		// Values are stored as given, with no range checks. The no-argument constructor leaves
		// every field 0. Sizes are in inches and weights in pounds.
		lengthInInches=lengthInches;
		widthInInches=widthInches;
		heightInInches=heightInches;
		weightInPounds=weightPounds;
		maxWeightPerAxleGroupInPounds=maxWeightPerAxleGroup;
		numAxles=nAxles;
	} 

	/** Truck length in inches */
	public int lengthInInches;
	/** Truck width in inches */
	public int widthInInches;
	/** Truck's tallest point in inches */
	public int heightInInches;
	/** Truck weight in pounds */
	public int weightInPounds;
	/** Max axle weight */
	public int maxWeightPerAxleGroupInPounds;
	/** Number of trucks axles */
	public int numAxles;

}
