/*
 * Base contract requiring each persistence backend to implement read, returning a success flag.
 */
package ec.edu.espe.datamanager.controller;

public abstract class Persistance {
    
public abstract boolean read();
}
