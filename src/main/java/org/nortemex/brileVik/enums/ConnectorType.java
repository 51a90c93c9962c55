/*
 * Lists the three connector kinds and maps their capitalised text labels, such as "Aggregation",
 * to the constants, rejecting any other label.
 */
package org.nortemex.brileVik.enums;

public enum ConnectorType
{
    AGGREGATION,
    ASSOCIATION,
    GENERALIZATION;
    
    /**
     * Matching is exact and case-sensitive; a null argument makes the string switch throw
     * NullPointerException rather than IllegalArgumentException.
     */
    public static ConnectorType parse(String typeString)
    {
        switch(typeString)
        {
            case "Aggregation":
                return AGGREGATION;
            case "Association":
                return ASSOCIATION;
            case "Generalization":
                return GENERALIZATION;                
            default:
                throw new IllegalArgumentException("Could not parse \"" + typeString + "\" as a connector type.");
        }
    }
}
