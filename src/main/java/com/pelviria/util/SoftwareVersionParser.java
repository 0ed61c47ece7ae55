package com.pelviria.util;

/**
 * The software version parser class.
 * Allows parsing the provided software version strings into comparable numbers
 * and vice versa. Supports the versions can be represented in the following formats:
 * 2.6.2, 2.6 or 2.
 *
 */
public final class SoftwareVersionParser {

    /**
     * Each version part takes four decimal digits. For example, 2.6.2 becomes 2*10^8 + 6*10^4 + 2
     * = 200060002.
     */
    public static final int NUMBER_SCALING = 10000; //NOPMD

    private final int[] versionData = {0, 0, 0}; // major, minor, revision
    private long comparableVersionNumber = 0;
    private String versionString = "";

    private SoftwareVersionParser() { }

    /**
     * Creates a parser for the given version string.
     * @param version the version string (not null)
     * @return the SoftwareVersionParser instance for the given version string (not null)
     * @throws IllegalArgumentException if the provided version string is not in one of:
     *                                  firstNumber Or firstNumber.secondNumber Or
     *                                  firstNumber.secondNumber.thirdNumber
     */
    public static SoftwareVersionParser forString(final String version) {
        final SoftwareVersionParser parser = new SoftwareVersionParser();
        parser.versionString = version;
        // Missing parts stay 0, so "2" becomes {2, 0, 0} and 200000000.
        final String[] versionDataInput = version.split("\\.");
        if (versionDataInput.length > 3) {
            throw new IllegalArgumentException("Illegal version string provided");
        }
        int partNumber = 0;
        // The scale is a long, so num * scaleFactor is computed in long arithmetic.
        long scaleFactor = NUMBER_SCALING * NUMBER_SCALING;
        for (final String versionPart : versionDataInput) {
            // A non-numeric or empty part throws NumberFormatException, which is an
            // IllegalArgumentException.
            final int num = Integer.parseInt(versionPart);
            parser.comparableVersionNumber += num * scaleFactor;
            scaleFactor /= NUMBER_SCALING;
            parser.versionData[partNumber++] = num;
        }
        return parser;
    }

    /**
     * Creates a parser for the given comparable version number.
     * @param version the version number to parse (not null)
     * @return the SoftwareVersionParser instance for the given version number (not null)
     * @throws IllegalArgumentException if the provided version number is an unsupported version
     */
    public static SoftwareVersionParser forNumber(final Long version) {
        final SoftwareVersionParser parser = new SoftwareVersionParser();
        parser.comparableVersionNumber = version;

        long workVersion = version;
        // Read out the version data
        int currentIndex = 2; // revision is last
        while (true) {
            // Peels four digits from the right: revision, then minor, then major. For example,
            // 200060002 becomes 2, 6, 2.
            final int versionPart = (int)(workVersion % NUMBER_SCALING); // take 4 digits
            parser.versionData[currentIndex] = versionPart;
            workVersion = workVersion / NUMBER_SCALING;
            if (currentIndex == 0) {
                break;
            }
            currentIndex--;
        }
        // Anything left after three parts means a major version of 10000 or more.
        if (workVersion > 0) { // The major version does not fit into 4 digits
            throw new IllegalArgumentException("Illegal version number provided");
        }

        parser.buildVersionString();
        return parser;
    }

    private void buildVersionString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(versionData[0]);
        // Trailing zero parts are omitted: 2.6.0 gives "2.6", 2.0.0 gives "2", and 2.0.3 stays
        // "2.0.3".
        if (versionData[2] > 0) {
            sb.append(".").append(versionData[1]).append(".").append(versionData[2]);
        } else if (versionData[1] > 0) {
            sb.append(".").append(versionData[1]);
        }
        versionString = sb.toString();
    }

    /**
     * Returns the comparable version number, which is smaller for older versions
     * and bigger for newer versions. Newer versions in terms of sequence, not in
     * terms of "better" compatibility!!!
     * Note: This method should be utilized for Comparator.compare implementations
     * @return the comparable version number
     */
    public long getComparableVersionNumber() {
        // While every part is below 10000, numeric order matches part-by-part version order.
        return comparableVersionNumber;
    }

    public int getMajorVersion() {
        return versionData[0];
    }

    public int getMinorVersion() {
        return versionData[1];
    }

    public int getRevision() {
        return versionData[2];
    }

    public String getVersionString() {
        return versionString;
    }

}
