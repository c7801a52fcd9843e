/*
 * Builds drawing tools by numeric type, all sharing one ShapeState, which is a Paint since it is
 * passed as each shape's paint. Shapes from createShape therefore change that common paint when
 * their color or width is set, while copyShape gives the new shape its own copy of the source's
 * paint. Unknown types, such as 5, return null.
 */
package com.campus.capture.overlay;

import android.graphics.Paint;

public class ShapeFactory {

    private ShapeState state = new ShapeState();

    public ShapeFactory(){
        this.getState().set(0,0);
    }

    public ShapeState getState(){
        return state;
    }

    public BaseShape createShape(int type){
        BaseShape ret;
        switch(type){
            case 0:{
                ret = new PenShape(0,state);
            }
            break;
            case 2:{
                ret = new RectShape(2,state);
            }
            break;
            case 3:{
                ret = new OvalShape(3,state);
            }
            break;
            case 4:{
                ret = new CircleShape(4,state);
            }
            break;
            case 6:{
                ret = new EraserShape(6,state);
            }
            break;
            case 7:{
                ret = new TextElement(7,state);
            }
            break;
            case 1:{
                ret = new LineShape(1,state);
            }
            break;
            default:
                ret = null;
        }
        return ret;
    }

    public BaseShape copyShape(BaseShape shape){
        BaseShape ret;
        ret = createShape(shape.type);

        ret.paint = new Paint(shape.getPaint());

        return ret;
    }

}
