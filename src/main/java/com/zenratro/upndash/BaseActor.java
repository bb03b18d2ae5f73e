package com.zenratro.upndash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * An actor that draws one texture region and collides by a rectangular boundary polygon. act()
 * only runs the actions: subclasses that move call applyPhysics themselves.
 */
public class BaseActor extends Actor {

    private TextureRegion region;
    private Polygon boundaryPolygon;
    private Vector2 velocityVec = new Vector2();

    public BaseActor(float x, float y, Stage stage) {
        setPosition(x, y);
        stage.addActor(this);
    }

    /**
     * Takes the region's size, centres the origin and makes the boundary the actor's rectangle.
     */
    public void loadTexture(TextureRegion textureRegion) {
        region = textureRegion;
        setSize(region.getRegionWidth(), region.getRegionHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        setBoundaryRectangle(0, 0);
    }

    /**
     * The boundary is the actor's rectangle grown by dw in width and dh in height, kept centred:
     * -20, -20 makes it 10 smaller on every side.
     */
    public void setBoundaryRectangle(float dw, float dh) {
        float w = getWidth() + dw;
        float h = getHeight() + dh;
        float x = -dw / 2;
        float y = -dh / 2;
        boundaryPolygon = new Polygon(new float[]{x, y, x + w, y, x + w, y + h, x, y + h});
    }

    private Polygon getBoundaryPolygon() {
        boundaryPolygon.setPosition(getX(), getY());
        boundaryPolygon.setOrigin(getOriginX(), getOriginY());
        boundaryPolygon.setRotation(getRotation());
        boundaryPolygon.setScale(getScaleX(), getScaleY());
        return boundaryPolygon;
    }

    /**
     * Tests the two boundaries as placed, turned and scaled now, whether the actors are visible
     * or not.
     */
    public boolean overlaps(BaseActor other) {
        Polygon poly1 = getBoundaryPolygon();
        Polygon poly2 = other.getBoundaryPolygon();
        if (!poly1.getBoundingRectangle().overlaps(poly2.getBoundingRectangle())) return false;
        return Intersector.overlapConvexPolygons(poly1, poly2);
    }

    public void setOpacity(float opacity) {
        getColor().a = opacity;
    }

    public void setSpeed(float speed) {
        if (velocityVec.isZero()) velocityVec.set(speed, 0);
        else velocityVec.setLength(speed);
    }

    public float getSpeed() {
        return velocityVec.len();
    }

    public boolean isMoving() {
        return getSpeed() > 0;
    }

    public void applyPhysics(float dt) {
        moveBy(velocityVec.x * dt, velocityVec.y * dt);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (region != null && isVisible()) {
            Color c = getColor();
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }
    }
}
