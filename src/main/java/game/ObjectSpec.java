/*
 * Describes one object to spawn: its type, an optional cannon subtype and its position, plus a
 * name lookup for the type enum.
 */
package game;

import java.util.HashMap;

public class ObjectSpec {
    /**
     * Static and filled once, when the class loads.
     */
    static HashMap<String,ObjectType> byName=new HashMap<String, ObjectType>();
    final ObjectType cannonType;
    float x;
    public float y;
    public ObjectType type;

    public enum ObjectType {NONE, GROUND, ROCKET, FUEL_CELL, CANNON, LANDING_AREA, LEVEL_START, POWER_CELL, MISSILE, FORCEFIELD, SHIP, ROCK, cannon0deg, cannon90deg, cannon135deg, cannon180deg, cannon225deg, cannon270deg};

    // Registers every type by name
    static {
        // Runs after byName's initializer because static initializers execute in source order;
        // keys are the constant names, so lookups are case-sensitive.
        for(ObjectType type:ObjectType.values()){
            byName.put(type.toString(),type);
        }
    }

    public ObjectSpec(ObjectType type, ObjectType subtype, float x, float y){
        cannonType=subtype;
        this.x =x;
        this.y =y;
        this.type =type;
    }

    /**
     * Unknown names give null.
     */
    public static ObjectType fromName(String name) {
        return byName.get(name);
    }
}
