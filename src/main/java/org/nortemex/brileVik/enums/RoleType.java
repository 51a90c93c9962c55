/*
 * Names the two connector role kinds, each holding the camel-case label used for it in role data,
 * and parses such a label back to its constant.
 */
package org.nortemex.brileVik.enums;

public enum RoleType
{
    SOURCEROLE("sourceRole"),
    DESTINATIONROLE("destinationRole");
    
    private String name;

    private RoleType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
    
    /**
     * Inverse of getName: exact, case-sensitive match; an unknown label throws
     * IllegalArgumentException and null throws NullPointerException from the switch.
     */
    public static RoleType parse(String typeString)
    {
        switch(typeString)
        {
            case "sourceRole":
                return SOURCEROLE;
            case "destinationRole":
                return DESTINATIONROLE;
            default:
                throw new IllegalArgumentException("Could not parse \"" + typeString + "\" as a RoleType.");
        }
    }
}
