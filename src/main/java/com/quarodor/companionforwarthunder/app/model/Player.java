/*
 * Holds one player's profile as plain strings: name, squadron and registration date; a Rang, Pik
 * and Medal value for each of five nations; and the same thirteen statistics for each of three
 * game modes. The mode fields are arcade-prefixed, r-prefixed realistic, and s-prefixed
 * simulation. Values are stored as given with no parsing or checking, so numbers such as a win
 * ratio stay text. An instance is filled either through the 54-argument constructor, which sets
 * every field except the three BomberBT ones, or field by field through setters after the
 * no-argument constructor.
 */
package com.quarodor.companionforwarthunder.app.model;

/**
 * Holds 57 String fields in total: three identity fields, fifteen nation fields, and three mode
 * blocks of thirteen.
 */
public class Player {

    /**
     * The fields are package-private, so classes in this package can read and write them without
     * going through the accessors. The accessor names follow the field names, so renaming a field
     * means renaming its getter, its setter and every caller.
     */
    String name, squadron, registrationDate,
    // player medals
    usaRang, usaPik, usaMedal, ussrRang, ussrPik, ussrMedal, gbRang, gbPik, gbMedal,
    germanyRang, germanyPik, germanyMedal, japanRang, japanPik, japanMedal,
    //arcade stats
    arcadeVictories, arcadeCompletedMissions, arcadeWinRatio, arcadeNoOfFlyouts, arcadeDeaths, arcadeFighterBT, arcadeAttackerBT, arcadeBomberBT,
    arcadeAirTargets, arcadeGroundTargets, arcadeLions, arcadeXP, arcadePlayTime,
    //realistic stats
    rVictories, rCompletedMissions, rWinRatio, rNoOfFlyouts, rDeaths, rFighterBT, rAttackerBT, rBomberBT,
    rAirTargets, rGroundTargets, rLions, rXP, rPlayTime,
    //simulation stats
    sVictories, sCompletedMissions, sWinRatio, sNoOfFlyouts, sDeaths, sFighterBT, sAttackerBT, sBomberBT,
    sAirTargets, sGroundTargets, sLions, sXP, sPlayTime;

    /**
     * Leaves every field null; any getter called before its setter returns null.
     */
    public Player()
    {
    }

    /**
     * All 54 parameters are Strings matched by position only, so swapping two arguments at a call
     * site still compiles and stores values in the wrong fields. The BomberBT values have no
     * parameter here, so this order differs from the field declaration order.
     */
    public Player(String name, String squadron, String registrationDate, String usaRang, String usaPik, String usaMedal, String ussrRang, String ussrPik, String ussrMedal,
                  String gbRang, String gbPik, String gbMedal, String germanyRang, String germanyPik, String germanyMedal, String japanRang, String japanPik, String japanMedal,
                  String arcadeVictories, String arcadeCompletedMissions, String arcadeWinRatio, String arcadeNoOfFlyouts, String arcadeDeaths,
                  String arcadeFighterBT, String arcadeAttackerBT, String arcadeAirTargets, String arcadeGroundTargets, String arcadeLions, String arcadeXP, String arcadePlayTime,
                  String rVictories, String rCompletedMissions, String rWinRatio, String rNoOfFlyouts, String rDeaths,
                  String rFighterBT, String rAttackerBT, String rAirTargets, String rGroundTargets, String rLions, String rXP, String rPlayTime,
                  String sVictories, String sCompletedMissions, String sWinRatio, String sNoOfFlyouts, String sDeaths,
                  String sFighterBT, String sAttackerBT, String sAirTargets, String sGroundTargets, String sLions, String sXP, String sPlayTime)
    {
        // Each assignment stores the argument as passed; a null argument is kept as null without
        // error.
        this.name = name;
        this.squadron = squadron;
        this.registrationDate = registrationDate;

        // Each nation block assigns Rang, Pik and Medal in that order.
        this.usaRang = usaRang;
        this.usaPik = usaPik;
        this.usaMedal = usaMedal;

        this.ussrRang = ussrRang;
        this.ussrPik = ussrPik;
        this.ussrMedal = ussrMedal;

        this.gbRang = gbRang;
        this.gbPik = gbPik;
        this.gbMedal = gbMedal;

        this.germanyRang = germanyRang;
        this.germanyPik = germanyPik;
        this.germanyMedal = germanyMedal;

        this.japanRang = japanRang;
        this.japanPik = japanPik;
        this.japanMedal = japanMedal;

        // The arcade block assigns twelve of its thirteen fields; arcadeBomberBT is not set here
        // and stays null, as do rBomberBT and sBomberBT below.
        this.arcadeVictories = arcadeVictories;
        this.arcadeCompletedMissions = arcadeCompletedMissions;
        this.arcadeWinRatio = arcadeWinRatio;
        this.arcadeNoOfFlyouts = arcadeNoOfFlyouts;
        this.arcadeDeaths = arcadeDeaths;
        this.arcadeFighterBT = arcadeFighterBT;
        this.arcadeAttackerBT = arcadeAttackerBT;
        this.arcadeAirTargets = arcadeAirTargets;
        this.arcadeGroundTargets = arcadeGroundTargets;
        this.arcadeLions = arcadeLions;
        this.arcadeXP = arcadeXP;
        this.arcadePlayTime = arcadePlayTime;

        // Realistic fields use the r prefix and follow the same twelve-field order as the arcade
        // block.
        this.rVictories = rVictories;
        this.rCompletedMissions = rCompletedMissions;
        this.rWinRatio = rWinRatio;
        this.rNoOfFlyouts = rNoOfFlyouts;
        this.rDeaths = rDeaths;
        this.rFighterBT = rFighterBT;
        this.rAttackerBT = rAttackerBT;
        this.rAirTargets = rAirTargets;
        this.rGroundTargets = rGroundTargets;
        this.rLions = rLions;
        this.rXP = rXP;
        this.rPlayTime = rPlayTime;

        // Simulation fields use the s prefix in that same order, ending with sPlayTime.
        this.sVictories = sVictories;
        this.sCompletedMissions = sCompletedMissions;
        this.sWinRatio = sWinRatio;
        this.sNoOfFlyouts = sNoOfFlyouts;
        this.sDeaths = sDeaths;
        this.sFighterBT = sFighterBT;
        this.sAttackerBT = sAttackerBT;
        this.sAirTargets = sAirTargets;
        this.sGroundTargets = sGroundTargets;
        this.sLions = sLions;
        this.sXP = sXP;
        this.sPlayTime = sPlayTime;
    }

    /**
     * Each getter returns its field as stored, with no default, so null comes back for any value
     * never set.
     */
    public String getName() {
        return name;
    }

    /**
     * Setters overwrite without checks; passing null clears a value.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getSquadron() {
        return squadron;
    }

    public void setSquadron(String squadron) {
        this.squadron = squadron;
    }

    /**
     * The registration date is text, not a date type, so it is never parsed or validated here.
     */
    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    /**
     * Nation accessors come in Rang, Pik, Medal triples in the order usa, ussr, gb, germany,
     * japan, matching the constructor's parameter order.
     */
    public String getUsaRang() {
        return usaRang;
    }

    public void setUsaRang(String usaRang) {
        this.usaRang = usaRang;
    }

    public String getUsaPik() {
        return usaPik;
    }

    public void setUsaPik(String usaPik) {
        this.usaPik = usaPik;
    }

    public String getUsaMedal() {
        return usaMedal;
    }

    public void setUsaMedal(String usaMedal) {
        this.usaMedal = usaMedal;
    }

    public String getUssrRang() {
        return ussrRang;
    }

    public void setUssrRang(String ussrRang) {
        this.ussrRang = ussrRang;
    }

    public String getUssrPik() {
        return ussrPik;
    }

    public void setUssrPik(String ussrPik) {
        this.ussrPik = ussrPik;
    }

    public String getUssrMedal() {
        return ussrMedal;
    }

    public void setUssrMedal(String ussrMedal) {
        this.ussrMedal = ussrMedal;
    }

    public String getGbRang() {
        return gbRang;
    }

    public void setGbRang(String gbRang) {
        this.gbRang = gbRang;
    }

    public String getGbPik() {
        return gbPik;
    }

    public void setGbPik(String gbPik) {
        this.gbPik = gbPik;
    }

    public String getGbMedal() {
        return gbMedal;
    }

    public void setGbMedal(String gbMedal) {
        this.gbMedal = gbMedal;
    }

    public String getGermanyRang() {
        return germanyRang;
    }

    public void setGermanyRang(String germanyRang) {
        this.germanyRang = germanyRang;
    }

    public String getGermanyPik() {
        return germanyPik;
    }

    public void setGermanyPik(String germanyPik) {
        this.germanyPik = germanyPik;
    }

    public String getGermanyMedal() {
        return germanyMedal;
    }

    public void setGermanyMedal(String germanyMedal) {
        this.germanyMedal = germanyMedal;
    }

    public String getJapanRang() {
        return japanRang;
    }

    public void setJapanRang(String japanRang) {
        this.japanRang = japanRang;
    }

    public String getJapanPik() {
        return japanPik;
    }

    public void setJapanPik(String japanPik) {
        this.japanPik = japanPik;
    }

    public String getJapanMedal() {
        return japanMedal;
    }

    public void setJapanMedal(String japanMedal) {
        this.japanMedal = japanMedal;
    }

    /**
     * Arcade accessors spell out the mode in their names, as in getArcadeVictories, while the
     * realistic and simulation ones use a lowercase one-letter prefix.
     */
    public String getArcadeVictories() {
        return arcadeVictories;
    }

    public void setArcadeVictories(String arcadeVictories) {
        this.arcadeVictories = arcadeVictories;
    }

    public String getArcadeCompletedMissions() {
        return arcadeCompletedMissions;
    }

    public void setArcadeCompletedMissions(String arcadeCompletedMissions) {
        this.arcadeCompletedMissions = arcadeCompletedMissions;
    }

    /**
     * The win ratio is kept exactly as supplied, in whatever format its source used; no division
     * or rounding happens here.
     */
    public String getArcadeWinRatio() {
        return arcadeWinRatio;
    }

    public void setArcadeWinRatio(String arcadeWinRatio) {
        this.arcadeWinRatio = arcadeWinRatio;
    }

    /**
     * All statistics are text, so a caller comparing or summing counts such as flyouts must parse
     * them itself and handle null or non-numeric content.
     */
    public String getArcadeNoOfFlyouts() {
        return arcadeNoOfFlyouts;
    }

    public void setArcadeNoOfFlyouts(String arcadeNoOfFlyouts) {
        this.arcadeNoOfFlyouts = arcadeNoOfFlyouts;
    }

    public String getArcadeDeaths() {
        return arcadeDeaths;
    }

    public void setArcadeDeaths(String arcadeDeaths) {
        this.arcadeDeaths = arcadeDeaths;
    }

    /**
     * The fighter and attacker BT accessors sit inside their mode block; the bomber BT accessors
     * for all three modes come at the end of the class.
     */
    public String getArcadeFighterBT() {
        return arcadeFighterBT;
    }

    public void setArcadeFighterBT(String arcadeFighterBT) {
        this.arcadeFighterBT = arcadeFighterBT;
    }

    public String getArcadeAttackerBT() {
        return arcadeAttackerBT;
    }

    public void setArcadeAttackerBT(String arcadeAttackerBT) {
        this.arcadeAttackerBT = arcadeAttackerBT;
    }

    public String getArcadeAirTargets() {
        return arcadeAirTargets;
    }

    public void setArcadeAirTargets(String arcadeAirTargets) {
        this.arcadeAirTargets = arcadeAirTargets;
    }

    public String getArcadeGroundTargets() {
        return arcadeGroundTargets;
    }

    public void setArcadeGroundTargets(String arcadeGroundTargets) {
        this.arcadeGroundTargets = arcadeGroundTargets;
    }

    public String getArcadeLions() {
        return arcadeLions;
    }

    public void setArcadeLions(String arcadeLions) {
        this.arcadeLions = arcadeLions;
    }

    public String getArcadeXP() {
        return arcadeXP;
    }

    public void setArcadeXP(String arcadeXP) {
        this.arcadeXP = arcadeXP;
    }

    /**
     * Play time is likewise stored as an opaque string, with no unit or format enforced.
     */
    public String getArcadePlayTime() {
        return arcadePlayTime;
    }

    public void setArcadePlayTime(String arcadePlayTime) {
        this.arcadePlayTime = arcadePlayTime;
    }

    /**
     * Realistic accessors keep the field's lowercase r after get or set, giving getrVictories
     * rather than getRVictories; callers must use these exact names.
     */
    public String getrVictories() {
        return rVictories;
    }

    public void setrVictories(String rVictories) {
        this.rVictories = rVictories;
    }

    public String getrCompletedMissions() {
        return rCompletedMissions;
    }

    public void setrCompletedMissions(String rCompletedMissions) {
        this.rCompletedMissions = rCompletedMissions;
    }

    public String getrWinRatio() {
        return rWinRatio;
    }

    public void setrWinRatio(String rWinRatio) {
        this.rWinRatio = rWinRatio;
    }

    public String getrNoOfFlyouts() {
        return rNoOfFlyouts;
    }

    public void setrNoOfFlyouts(String rNoOfFlyouts) {
        this.rNoOfFlyouts = rNoOfFlyouts;
    }

    public String getrDeaths() {
        return rDeaths;
    }

    public void setrDeaths(String rDeaths) {
        this.rDeaths = rDeaths;
    }

    public String getrFighterBT() {
        return rFighterBT;
    }

    public void setrFighterBT(String rFighterBT) {
        this.rFighterBT = rFighterBT;
    }

    public String getrAttackerBT() {
        return rAttackerBT;
    }

    public void setrAttackerBT(String rAttackerBT) {
        this.rAttackerBT = rAttackerBT;
    }

    public String getrAirTargets() {
        return rAirTargets;
    }

    public void setrAirTargets(String rAirTargets) {
        this.rAirTargets = rAirTargets;
    }

    public String getrGroundTargets() {
        return rGroundTargets;
    }

    public void setrGroundTargets(String rGroundTargets) {
        this.rGroundTargets = rGroundTargets;
    }

    public String getrLions() {
        return rLions;
    }

    public void setrLions(String rLions) {
        this.rLions = rLions;
    }

    public String getrXP() {
        return rXP;
    }

    public void setrXP(String rXP) {
        this.rXP = rXP;
    }

    public String getrPlayTime() {
        return rPlayTime;
    }

    public void setrPlayTime(String rPlayTime) {
        this.rPlayTime = rPlayTime;
    }

    /**
     * Simulation accessors follow the same pattern with a lowercase s, such as getsVictories and
     * setsVictories.
     */
    public String getsVictories() {
        return sVictories;
    }

    public void setsVictories(String sVictories) {
        this.sVictories = sVictories;
    }

    public String getsCompletedMissions() {
        return sCompletedMissions;
    }

    public void setsCompletedMissions(String sCompletedMissions) {
        this.sCompletedMissions = sCompletedMissions;
    }

    public String getsWinRatio() {
        return sWinRatio;
    }

    public void setsWinRatio(String sWinRatio) {
        this.sWinRatio = sWinRatio;
    }

    public String getsNoOfFlyouts() {
        return sNoOfFlyouts;
    }

    public void setsNoOfFlyouts(String sNoOfFlyouts) {
        this.sNoOfFlyouts = sNoOfFlyouts;
    }

    public String getsDeaths() {
        return sDeaths;
    }

    public void setsDeaths(String sDeaths) {
        this.sDeaths = sDeaths;
    }

    public String getsFighterBT() {
        return sFighterBT;
    }

    public void setsFighterBT(String sFighterBT) {
        this.sFighterBT = sFighterBT;
    }

    public String getsAttackerBT() {
        return sAttackerBT;
    }

    public void setsAttackerBT(String sAttackerBT) {
        this.sAttackerBT = sAttackerBT;
    }

    public String getsAirTargets() {
        return sAirTargets;
    }

    public void setsAirTargets(String sAirTargets) {
        this.sAirTargets = sAirTargets;
    }

    public String getsGroundTargets() {
        return sGroundTargets;
    }

    public void setsGroundTargets(String sGroundTargets) {
        this.sGroundTargets = sGroundTargets;
    }

    public String getsLions() {
        return sLions;
    }

    public void setsLions(String sLions) {
        this.sLions = sLions;
    }

    public String getsXP() {
        return sXP;
    }

    public void setsXP(String sXP) {
        this.sXP = sXP;
    }

    public String getsPlayTime() {
        return sPlayTime;
    }

    public void setsPlayTime(String sPlayTime) {
        this.sPlayTime = sPlayTime;
    }

    /**
     * These three BomberBT accessor pairs are the only way to set bomber values, since neither
     * constructor assigns them. A Player built with the long constructor returns null here until
     * setArcadeBomberBT, setrBomberBT or setsBomberBT is called.
     */
    public String getArcadeBomberBT() {
        return arcadeBomberBT;
    }

    public void setArcadeBomberBT(String arcadeBomberBT) {
        this.arcadeBomberBT = arcadeBomberBT;
    }

    public String getrBomberBT() {
        return rBomberBT;
    }

    public void setrBomberBT(String rBomberBT) {
        this.rBomberBT = rBomberBT;
    }

    public String getsBomberBT() {
        return sBomberBT;
    }

    /**
     * Like every setter here, this replaces the stored value outright; there is no merging or
     * accumulation across calls.
     */
    public void setsBomberBT(String sBomberBT) {
        this.sBomberBT = sBomberBT;
    }
}
