/*
 * Base class for objects whose subclasses declare Association annotations and link their instances
 * at runtime. The initializer gives each declared name an empty map from qualifier to linked
 * object. Linking checks the declared target class, cardinality and qualifier uniqueness before
 * storing, and it always links both ends, so each side needs its own matching declaration.
 * Composition adds a one-time ownership rule tracked in a set that all instances share, and the
 * getters read back the per-name maps.
 */
package associations;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BusinessObject {

  /**
   * Keyed by association name, with each inner map going from qualifier to linked object; the keys
   * are fixed at construction.
   */
  private final Map<String, Map<Object, BusinessObject>> associations = new HashMap<>();
  /**
   * Static, so a part composed by any owner is refused by every other; no shown code removes
   * entries.
   */
  private static Set<BusinessObject> composedParts = new HashSet<>();

  {
    // add the empty associations to map by their names
    Association[] classAssociations = this.getClass().getAnnotationsByType(Association.class);
    // Duplicate names yield a single map, so they share one qualifier space.
    for (Association association : classAssociations) {
      associations.put(association.name(), new HashMap<>());
    }
  }

  /**
   * Example: with cardinality 1 and one object already linked, a size of 1 meets the limit and a
   * LinkingException follows.
   */
  private void checkAssociation(String associationName, Class targetClass)
          throws AssociationException, LinkingException {

    Association[] classAssociations = this.getClass().getAnnotationsByType(Association.class);
    Association specifiedAssociation = null;

    // search for the specified association in class associations
    for (Association association : classAssociations) {
      // The target class must match exactly, so a subclass of the declared target is rejected.
      if (association.targetClass().equals(targetClass)
              && association.name().equals(associationName)) {
        specifiedAssociation = association;
      }
    }

    // throw an exception if no such association was found
    if (specifiedAssociation == null) {
      throw new AssociationException("Object classes '" + this.getClass() + "' and '" + targetClass
              + "' are not associated by '" + associationName + "'!");
    } else if (specifiedAssociation.cardinality() <= associations.get(associationName).size()) {
      // throw an exception if cardinality is already exceeded
      throw new LinkingException("Association '" + associationName + "' cardinality exceeded!");
    }
  }

  private void checkAssociationPresence(String associationName)
          throws AssociationException {

    Association[] classAssociations = this.getClass().getAnnotationsByType(Association.class);
    Association specifiedAssociation = null;

    // search for the specified association in class associations
    for (Association association : classAssociations) {
      if (association.name().equals(associationName)) {
        specifiedAssociation = association;
      }
    }

    // throw an exception if no such association was found
    if (specifiedAssociation == null) {
      throw new AssociationException("Association '" + associationName + "' not found!");
    }
  }

  private void link(String associationName, BusinessObject target,
                    Object qualifier) throws AssociationException, LinkingException {
    checkAssociation(associationName, target.getClass()); // check if such association exists
    Map<Object, BusinessObject> objectAssociations = associations.get(associationName);
    // The qualifier must be new; an equal qualifier already present throws instead of overwriting.
    if (!objectAssociations.containsKey(qualifier)) {
      objectAssociations.put(qualifier, target);
    } else {
      // throws an exception if an object with the qualifier already exists in association
      throw new LinkingException("An object for '" + qualifier + "' is already linked!");
    }
  }

  public void link(String associationNameLeft, String associationNameRight,
                   BusinessObject target, Object qualifier)
          throws AssociationException, LinkingException {
    link(associationNameLeft, target, qualifier);
    // The reverse side is keyed by this object, so the target finds its partner by the partner
    // itself.
    target.link(associationNameRight, this, this);
  }

  public void link(String associationNameLeft, String associationNameRight,
                   BusinessObject target) throws AssociationException, LinkingException {
    // Uses the target as its own qualifier, so getLinkedObject(name, target) returns target.
    link(associationNameLeft, associationNameRight, target, target);
  }

  public void compose(String associationNameLeft, String associationNameRight, BusinessObject part)
          throws CompositionException, AssociationException, LinkingException {
    if (composedParts.contains(part)) {
      throw new CompositionException("'" + part + "' is already composed into another object!");
    } else {
      // The part is recorded only after linking succeeds, so a failed link leaves it composable.
      link(associationNameLeft, associationNameRight, part);
      composedParts.add(part);
    }
  }

  private Map<Object, BusinessObject> getAssociationMap(String associationName)
          throws AssociationException {
    checkAssociationPresence(associationName);
    return associations.get(associationName);
  }

  public BusinessObject[] getLinkedObjects(String associationName) throws AssociationException {
    // Only the name is checked; the array follows HashMap order and is empty when nothing is
    // linked.
    return getAssociationMap(associationName).values().toArray(new BusinessObject[0]);
  }

  public BusinessObject getLinkedObject(String associationName, Object qualifier)
          throws AssociationException {
    Map<Object, BusinessObject> association =
            getAssociationMap(associationName);
    // An absent qualifier throws rather than returning null.
    if (!association.containsKey(qualifier)) {
      throw new AssociationException("Object with qualifier '" + qualifier
              + "' does not exist for association: " + associationName);
    } else {
      return association.get(qualifier);
    }
  }
}
