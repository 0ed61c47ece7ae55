/*
 * Lists US and Canadian states and territories. Each constant is named as a Country alpha-2 code,
 * an underscore and the local abbreviation, and takes its English name as the argument. The
 * constructor splits the constant's own name to derive its Country and abbreviation, and byCountry
 * then uses that Country to pick the states of one country.
 */
package com.pelviria.util.model;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Used for all the states of 'country'
 */
public enum State {
  US_AL("Alabama"),
  US_AK("Alaska"),
  US_AZ("Arizona"),
  US_AR("Arkansas"),
  US_CA("California"),
  US_CO("Colorado"),
  US_CT("Connecticut"),
  US_DE("Delaware"),
  US_FL("Florida"),
  US_GA("Georgia"),
  US_HI("Hawaii"),
  US_ID("Idaho"),
  US_IL("Illinois"),
  US_IN("Indiana"),
  US_IA("Iowa"),
  US_KS("Kansas"),
  US_KY("Kentucky"),
  US_LA("Louisiana"),
  US_ME("Maine"),
  US_MD("Maryland"),
  US_MA("Massachusetts"),
  US_MI("Michigan"),
  US_MN("Minnesota"),
  US_MS("Mississippi"),
  US_MO("Missouri"),
  US_MT("Montana"),
  US_NE("Nebraska"),
  US_NV("Nevada"),
  US_NH("New Hampshire"),
  US_NJ("New Jersey"),
  US_NM("New Mexico"),
  US_NY("New York"),
  US_NC("North Carolina"),
  US_ND("North Dakota"),
  US_OH("Ohio"),
  US_OK("Oklahoma"),
  US_OR("Oregon"),
  US_PA("Pennsylvania"),
  US_RI("Rhode Island"),
  US_SC("South Carolina"),
  US_SD("South Dakota"),
  US_TN("Tennessee"),
  US_TX("Texas"),
  US_UT("Utah"),
  US_VT("Vermont"),
  US_VA("Virginia"),
  US_WA("Washington"),
  US_WV("West Virginia"),
  US_WI("Wisconsin"),
  US_WY("Wyoming"),
  US_DC("District of Columbia"),
  US_AS("American Samoa"),
  US_GU("Guam"),
  US_MP("Northern Mariana Islands"),
  US_PR("Puerto Rico"),
  US_UM("United States Minor Outlying Islands"),
  US_VI("Virgin Islands, U.S."),
  CA_AB("Alberta"),
  CA_BC("British Columbia"),
  CA_MB("Manitoba"),
  CA_NB("New Brunswick"),
  CA_NL("Newfoundland and Labrador"),
  CA_NS("Nova Scotia"),
  CA_ON("Ontario"),
  CA_PE("Prince Edward Island"),
  CA_QC("Quebec"),
  CA_SK("Saskatchewan"),
  CA_NT("Northwest Territories"),
  CA_NU("Nunavut"),
  CA_YT("Yukon");

  /**
   * Full state name in English.
   */
  private String stateName;

  /**
   * State abbreviation, the part of the enum name after the country code.
   */
  private String abbreviation;

  private Country country;

  private State(final String name) {
    this.stateName = name;
    // name() is already set when the constructor body runs; e.g. US_AL splits into "US" and "AL".
    // Every constant name needs exactly this prefix_suffix form, with a prefix that forIso2
    // accepts, otherwise loading the enum fails.
    final String[] codes = name().split("_");
    this.country = Country.forIso2(codes[0]);
    this.abbreviation = codes[1];
  }

  /**
   * Provide the subset of available states that belong to the given country.
   */
  public static List<State> byCountry(final Country country) {
    // Enum constants are singletons, so == is enough. The result keeps declaration order and is
    // empty for a country with no listed states, including null.
    return Arrays.stream(State.values()).filter(s -> s.country == country).collect(Collectors.toList());
  }

  public String getStateName() {
    return stateName;
  }

  public Country getCountry() {
    return country;
  }

  public String getAbbreviation() {
    return abbreviation;
  }

  @Override
  public String toString() {
    // E.g. US_AL prints as "US-AL Alabama".
    return name().replace('_', '-') + ' ' + stateName;
  }
}
