/*
 * Implements the persistence operations against MongoDB. DatabaseConection opens a client, selects
 * the PrototypeVirtualID database and the named collection, and stores all three in static fields
 * shared by every instance. read, create, delete and update then act on that stored collection and
 * close the client when done, so each operation needs a fresh DatabaseConection first.
 */
package ec.edu.espe.datamanager.utils;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;

public class MongoOperation extends NSQLDBManager{
    
    /**
     * Filter reused by every delete; put replaces only the ID key, so any other keys set through
     * setDocument stay in later filters.
     */
    private static BasicDBObject document = new BasicDBObject();
    private static DBCollection collections; 
    private static DB BaseData;
    private static MongoClient mongoC;
    
    @Override
    public boolean DatabaseConection(String nameCollection) {
        // Connection string comes from the mongodb.uri system property, with a default used when
        // it is unset.
        MongoClientURI mongoCUri = new MongoClientURI(System.getProperty("mongodb.uri", "mongodb+srv://<username>:<password>@cluster0.example/PrototypeVirtualID?retryWrites=true&w=majority"));
        
        // Each call opens a new client; read, create, delete and update close it, so call this
        // again before the next one.
        this.setMongoC(new MongoClient(mongoCUri));
        this.setBaseData(this.getMongoC().getDB("PrototypeVirtualID"));
        this.setCollections(this.getBaseData().getCollection(nameCollection));
        
        // Returns true unconditionally, so the result carries no status.
        return true;
    }
    @Override
    public boolean read() {
       
        // find with no filter matches all documents in the current collection.
        DBCursor cursor = this.getCollections().find();
          
        // Prints every document of the collection
        while (cursor.hasNext()) {
            System.out.println(cursor.next());
        }
         
        this.getMongoC().close();
        
        return true;
    }

    @Override
    public boolean create(DBObject object) {
        
        // Inserts into whichever collection was last selected by DatabaseConection or update.
        collections.insert(object);
        mongoC.close();
        
        return true;  
    }

    @Override
    public boolean delete(String ID) {
        
        // Matching compares value and type, so a stored numeric ID would not match this string.
        this.getDocument().put("ID", ID);          
       
        // The legacy remove deletes every matching document, not just the first.
        this.getCollections().remove(getDocument());
        this.getMongoC().close();
   
    return true;
    }
    @Override
    public boolean update(String field, String oldData, String newData) {
        
        // Example: update("Name", "a", "b") builds the query {Name: "a"} and the update {$set:
        // {Name: "b"}}.
        BasicDBObject query = new BasicDBObject();
        query.put(field, oldData);

        BasicDBObject newDocument = new BasicDBObject();
        newDocument.put(field, newData);

        BasicDBObject updateObject= new BasicDBObject();
        updateObject.put("$set", newDocument);
        // Switches the shared collection to Name for later calls too.
        this.setCollections(this.getBaseData().getCollection("Name")); 
               
        // Without a multi flag, the legacy update changes only the first matching document.
        this.getCollections().update(query, updateObject);
        this.getMongoC().close();

        return true;
    }
    
    public static BasicDBObject getDocument() {
        return document;
    }

    public static void setDocument(BasicDBObject aDocument) {
        document = aDocument;
    }

    public static DBCollection getCollections() {
        return collections;
    }

    public static void setCollections(DBCollection aCollections) {
        collections = aCollections;
    }

    public static DB getBaseData() {
        return BaseData;
    }

    public static void setBaseData(DB aBaseData) {
        BaseData = aBaseData;
    }

    public static MongoClient getMongoC() {
        return mongoC;
    }

    public static void setMongoC(MongoClient aMongoC) {
        mongoC = aMongoC;
    }  
}
