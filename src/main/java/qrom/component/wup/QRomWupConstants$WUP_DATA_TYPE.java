package qrom.component.wup;
