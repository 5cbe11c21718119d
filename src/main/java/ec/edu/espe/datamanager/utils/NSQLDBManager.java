/*
 * Extends the read contract with connection, insert, delete-by-ID and single-field update
 * operations over DBObject documents.
 */
package ec.edu.espe.datamanager.utils;

import com.mongodb.DBObject;

import ec.edu.espe.datamanager.controller.Persistance;

public abstract class NSQLDBManager extends Persistance{
    
public abstract boolean DatabaseConection(String nameCollection);
public abstract boolean create(DBObject object);
public abstract boolean delete (String ID);
public abstract boolean update(String field,String oldData, String newData);

}
