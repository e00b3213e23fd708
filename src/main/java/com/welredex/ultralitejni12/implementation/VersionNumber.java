package com.welredex.ultralitejni12.implementation;

class VersionNumber
{
	public static final int ASA_MAJOR = 12;
	public static final int ASA_MINOR = 0;
	public static final int ASA_PATCH = 1;
	
	/**
	 * Evaluates to "12.0.1.3769"; the final build part is fixed here and has no constant of its
	 * own.
	 */
	private static String VERSION_STRING = "" + ASA_MAJOR + "." + ASA_MINOR + "." + ASA_PATCH + ".3769";

	/**
	 * Get the UltraLite version string
	 *
	 * @return the version string
	 */
	static String getVersionNumber()
	{
		return VERSION_STRING;
	}
}
