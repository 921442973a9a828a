package app.push.ui;

public class BulletinPlaceholder {
}
