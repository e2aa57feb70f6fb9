/*
 * One CSV row: code, name, case type, manufacturer and description, plus an id.
 */
package ru.romavaleev.smdbible.Models;

/** One row of the code book. */
public final class SmdModel {
    /**
     * The row's zero-based position in the CSV, assigned by SmdRepository.
     */
    public final Integer id;
    public final String code;
    public final String name;
    public final String caseType;
    public final String manufacturer;
    public final String description;

    public SmdModel(Integer id, String code, String name, String caseType, String manufacturer, String description) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.caseType = caseType;
        this.manufacturer = manufacturer;
        this.description = description;
    }
}
