/*
 * Unit tests for BusinessObject associations. An Owner declares a parts association limited to two
 * and an unlimited spares association, and a Part declares an owner association that serves as the
 * reverse end of both. The tests cover two-way linking with and without a qualifier, exclusive
 * composition, cardinality and duplicate checks, refusal of undeclared names and wrong target
 * classes, and that getLinkedObjects returns an array the caller can change without touching the
 * stored links.
 */
package associations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

// the set of composed parts is static, so each test makes its own objects
public class BusinessObjectTest {

  @Association(targetClass = Part.class, name = "parts", cardinality = 2)
  @Association(targetClass = Part.class, name = "spares")
  static class Owner extends BusinessObject {
  }

  @Association(targetClass = Owner.class, name = "owner")
  static class Part extends BusinessObject {
  }

  @Test
  public void declaredAssociationsStartEmpty() throws Exception {
    Owner owner = new Owner();
    assertEquals(0, owner.getLinkedObjects("parts").length);
    assertEquals(0, owner.getLinkedObjects("spares").length);
  }

  @Test
  public void linksBothWaysWithAndWithoutQualifier() throws Exception {
    Owner owner = new Owner();
    Part first = new Part();
    Part second = new Part();
    owner.link("parts", "owner", first, "a");
    owner.link("spares", "owner", second);
    assertSame(first, owner.getLinkedObject("parts", "a"));
    assertSame(second, owner.getLinkedObject("spares", second));
    assertSame(owner, first.getLinkedObject("owner", owner));
    assertSame(owner, second.getLinkedObject("owner", owner));
  }

  @Test
  public void composedPartBelongsToOneOwnerOnly() throws Exception {
    Owner owner = new Owner();
    Part part = new Part();
    owner.compose("parts", "owner", part);
    assertSame(part, owner.getLinkedObject("parts", part));
    assertSame(owner, part.getLinkedObject("owner", owner));
    // A second owner composing the same part is refused, even through a different association than
    // the first.
    assertThrows(CompositionException.class, () -> new Owner().compose("spares", "owner", part));
  }

  @Test
  public void failedCompositionLeavesPartComposable() throws Exception {
    Owner owner = new Owner();
    Part part = new Part();
    // The association name is undeclared, so this compose fails; the compose that follows
    // succeeds, so the failed attempt must not have marked the part as composed.
    assertThrows(AssociationException.class, () -> owner.compose("missing", "owner", part));
    owner.compose("parts", "owner", part);
    assertSame(part, owner.getLinkedObject("parts", part));
  }

  @Test
  public void linkedObjectsAreAFreshArray() throws Exception {
    Owner owner = new Owner();
    Part part = new Part();
    owner.link("spares", "owner", part);
    BusinessObject[] linked = owner.getLinkedObjects("spares");
    assertArrayEquals(new BusinessObject[] {part}, linked);
    // Overwriting the returned array must not change the links the owner keeps.
    linked[0] = null;
    assertArrayEquals(new BusinessObject[] {part}, owner.getLinkedObjects("spares"));
  }

  @Test
  public void reachedCardinalityRefusesLink() throws Exception {
    Owner owner = new Owner();
    owner.link("parts", "owner", new Part());
    owner.link("parts", "owner", new Part());
    // Two links already fill parts' cardinality of 2, so a third is refused.
    assertThrows(LinkingException.class, () -> owner.link("parts", "owner", new Part()));
  }

  @Test
  public void reusedQualifierOrTargetRefusesLink() throws Exception {
    Owner owner = new Owner();
    Part part = new Part();
    owner.link("spares", "owner", new Part(), "a");
    owner.link("spares", "owner", part);
    // Reusing qualifier "a" is refused, and linking the same part a second time is refused too,
    // each with LinkingException.
    assertThrows(LinkingException.class, () -> owner.link("spares", "owner", new Part(), "a"));
    assertThrows(LinkingException.class, () -> owner.link("spares", "owner", part));
  }

  @Test
  public void undeclaredAssociationOrTargetClassIsRefused() {
    Owner owner = new Owner();
    assertThrows(AssociationException.class, () -> owner.link("missing", "owner", new Part()));
    // The target is an Owner, while parts declares Part as its target class.
    assertThrows(AssociationException.class, () -> owner.link("parts", "parts", new Owner()));
    assertThrows(AssociationException.class, () -> owner.getLinkedObjects("missing"));
  }

  @Test
  public void unknownQualifierIsRefused() {
    // No link exists under qualifier "x", and the test expects the lookup to throw.
    assertThrows(AssociationException.class, () -> new Owner().getLinkedObject("parts", "x"));
  }
}
